package com.galdano.sdk.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.utils.CLog;

class UnauthorizedUserReceiver extends BroadcastReceiver {

    final GaldanoApiClient client;

    UnauthorizedUserReceiver(GaldanoApiClient client) {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called when a user action over Galdano parts of the App returns with a not valid 'Authorized' token
        CLog.e("GaldanoSdk", "Broadcast for unauthorized user");

        // Check whether drawer menu fragment activity is running. If not don't do anything
        if (FrameManager.getInstance().getActivity() == null || FrameManager.getInstance().getActivity().isFinishing()
                )
            return;

        // If broadcast was sent adding a 'Message', then show dialog with such 'Message'
        String message = null;

        if (intent != null && intent.getExtras() != null) {
            // Get data sent through broadcasting
            message = intent.getExtras().getString("com.galdano.sdk.BROADCAST_MESSAGE");
        }

        DialogHelper.showErrorMessage(FrameManager.getInstance().getActivity(), null, message);

        if (client.getOnUserStatusChangeListener() != null)
            client.getOnUserStatusChangeListener().unauthorized(message);
    }
}
