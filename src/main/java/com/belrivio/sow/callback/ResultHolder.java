/*
 * Mutable box through which WaitCallback hands the authorization string to BlockingRequester.
 */
package com.belrivio.sow.callback;

class ResultHolder {
    public String value;
}
