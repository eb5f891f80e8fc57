/*
 * Runs one interstitial load attempt. It checks connectivity, requests config from the
 * MediationController, and has InterstitialManager build adapters from that config. A non-empty
 * adapter list goes to controller.loadAdapters, and nothing further is reported here. Every
 * failure path passes exactly one non-null AdapterError to manager.onConfigResult and stops.
 */
package com.synovan.adapter;

import android.app.Activity;

import com.synovan.adapter.core.ServiceLocator;
import com.synovan.adapter.logging.AdapterError;
import com.synovan.adapter.utils.ConfigResult;
import com.synovan.adapter.utils.ErrorFactory;
import com.synovan.adapter.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Requests config, creates adapters and starts loading
 */
class InterstitialLoader implements Runnable {

    final InterstitialManager manager;
    final Activity firstActivity;
    final String sessionToken;

    InterstitialLoader(InterstitialManager manager, Activity firstActivity, String sessionToken) {
        this.manager = manager;
        this.firstActivity = firstActivity;
        this.sessionToken = sessionToken;
    }

    @Override
    public void run() {
        // The controller is resolved on each run, and ServiceLocator must return a
        // MediationController or the cast throws.
        MediationController controller = (MediationController) ServiceLocator.get();

        //check internet connection
        boolean networkState = NetworkUtils.isConnected(firstActivity);
        // Returning early means no config request is made while offline.
        if (!networkState) {
            AdapterError error = ErrorFactory.createError("No Internet Connection");
            manager.onConfigResult(error);
            return;
        }

        //get active adapters
        ConfigResult configResult = controller.requestConfig(firstActivity, sessionToken);
        if ((configResult != null) && configResult.isSuccess()) {

            ArrayList<AdapterBase> adapters = manager.createAdapterList(firstActivity, sessionToken, configResult);
            // A null or empty adapter list is reported as a configuration error instead of calling
            // loadAdapters with nothing to load.
            if ((adapters != null) && (!adapters.isEmpty())) {
                controller.loadAdapters(adapters);
            } else {
                AdapterError error = ErrorFactory.createConfigError("Please check configurations for Interstitial adapters");
                manager.onConfigResult(error);
            }
        } else {
            // Uses the config's own error when present. A missing error or a null ConfigResult
            // falls back to the default error, so the manager never receives null.
            AdapterError error = null;
            if (configResult != null){
                error = configResult.getError();
                error = (error == null) ? ErrorFactory.createDefaultError() : error;
            } else {
                error = ErrorFactory.createDefaultError();
            }
            manager.onConfigResult(error);
        }
    }
}
