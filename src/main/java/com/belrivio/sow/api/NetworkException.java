/*
 * Checked exception that carries an integer response code, which stays 0 when the no-argument
 * constructor is used.
 */
package com.belrivio.sow.api;

public class NetworkException extends Exception {
    private String message;
    private int code;

    public NetworkException() {
        super();
    }

    public NetworkException(int responseCode) {
        super();
        this.code = responseCode;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
