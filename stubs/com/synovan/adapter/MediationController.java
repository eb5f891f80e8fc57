// Stand-in for the ad-mediation SDK's controller (custom params, config from the ad server, adapter loading).
// The ad service is not rebuilt: there is no config to get, so the loaders report their default error.
package com.synovan.adapter;

import android.app.Activity;

import com.synovan.adapter.utils.ConfigResult;

import java.util.ArrayList;

public class MediationController {

    public Integer getCustomIntParam() {
        return null;
    }

    public String getCustomStringParam() {
        return null;
    }

    public ConfigResult requestConfig(Activity activity, String sessionToken) {
        return null;
    }

    public void loadAdapters(ArrayList<AdapterBase> adapters) {
    }
}
