/*
 * Platform login that reports the signed-in user through a LoginCallback.
 */
package com.belrivio.sow.services;

public interface LoginService {
    void getLoggedInUser(LoginCallback callback);
}
