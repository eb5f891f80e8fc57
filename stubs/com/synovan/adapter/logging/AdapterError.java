// Stand-in for the ad-mediation SDK's error (a message).
package com.synovan.adapter.logging;

public class AdapterError {

    private final String message;

    public AdapterError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
