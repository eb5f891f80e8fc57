package com.galdano.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galdano.sdk.managers.GaldanoManager;

/**
 * Full-screen interstitial shown before the game closes. It is ready once requested; a tap
 * closes it, and with it the activity it shows over (a dialog brings the activity no resume).
 */
public class GaldanoInterstitial {

    private final Activity activity;
    private boolean ready;

    public GaldanoInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void requestNewInterstitial() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = new TextView(activity);
        content.setText(GaldanoManager.getGameName(activity.getApplicationContext()));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                activity.finish();
            }
        });
        dialog.show();
        ready = false;
    }
}
