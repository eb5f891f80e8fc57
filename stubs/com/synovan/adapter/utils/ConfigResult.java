// Stand-in for the ad-mediation SDK's config result from the ad server (the stand-in controller gives none).
package com.synovan.adapter.utils;

import com.synovan.adapter.logging.AdapterError;

public class ConfigResult {

    public boolean isSuccess() {
        return false;
    }

    public AdapterError getError() {
        return null;
    }
}
