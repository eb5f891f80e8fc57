/*
 * Bound by GaldanoApiClient.onCreate to the billing service, it sets IabManager's shared mService
 * field on connection and clears it on disconnection.
 */
package com.galdano.sdk.managers;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class IabServiceConnection implements ServiceConnection {

    final GaldanoApiClient client;

    IabServiceConnection(GaldanoApiClient client) {
        this.client = client;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A null mService makes GaldanoApiClient.onDestroy skip the unbindService call.
        IabManager.getInstance().mService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {
        IabManager.getInstance().mService = IInAppBillingService.Stub.a(service);
    }
}
