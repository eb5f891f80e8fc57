// Stand-in for the ad-mediation SDK's error: the same error as logging.AdapterError.
package com.synovan.adapter.errors;

public class AdapterError extends com.synovan.adapter.logging.AdapterError {

    public AdapterError(String message) {
        super(message);
    }
}
