// Stand-in for the ad-mediation SDK's offerwall manager (builds the adapters, takes the config result).
// The ad service is not rebuilt: no adapters, and a config result is dropped.
package com.synovan.adapter;

import android.app.Activity;

import com.synovan.adapter.logging.AdapterError;
import com.synovan.adapter.utils.ConfigResult;

import java.util.ArrayList;

public class OfferwallManager {

    public ArrayList<AdapterBase> createAdapterList(Activity activity, String sessionToken, ConfigResult configResult) {
        return new ArrayList<AdapterBase>();
    }

    public void onConfigResult(AdapterError error) {
    }
}
