/*
 * Receives the account type, token and user name after a platform login; LoginResultHandler
 * implements it.
 */
package com.belrivio.sow.services;

import com.belrivio.sow.common.model.AccountType;

public interface LoginCallback {
    void onLoggedIn(AccountType type, String token, String userName);
}
