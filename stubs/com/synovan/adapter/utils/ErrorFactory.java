// Stand-in for the ad-mediation SDK's error factory.
package com.synovan.adapter.utils;

import com.synovan.adapter.logging.AdapterError;

public class ErrorFactory {

    public static AdapterError createError(String message) {
        return new AdapterError(message);
    }

    public static AdapterError createConfigError(String message) {
        return new AdapterError(message);
    }

    public static AdapterError createDefaultError() {
        return new AdapterError("Internal error");
    }

    public static AdapterError createMismatchError(String sdkVersion, String networkName) {
        return new AdapterError(networkName + " adapter does not support SDK version " + sdkVersion);
    }
}
