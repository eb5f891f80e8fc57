// Stand-in for the ad SDK's SupersonicError (ad service, not available here).
package com.d.b.c;

public class SupersonicError {
    private final String message;

    public SupersonicError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
