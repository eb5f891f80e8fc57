/*
 * Handles Google Cloud Messaging pushes in a background service that can run without the game. On
 * creation it fills in any missing preferences and notification services and points text lookup at
 * its own files. Each intent is sorted by message type. Ordinary messages have their "message"
 * extra parsed from JSON into a Message2 and passed to NotificationManager2, while send errors and
 * deleted-message notices are only logged. The wake lock from GcmBroadcastReceiver is released
 * after the intent is handled.
 */
package com.galdano.cocoon.songofwar;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.event.Message2;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.net.NotificationManager2;
import com.belrivio.sow.services.Services;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    private static final String TAG = "GCM";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The game may not be running, so these services are created only when missing, and
        // instances the game already installed are left in place.
        if (Services.preferencesProvider == null) {
            Services.preferencesProvider = new PreferenceManager(this);
        }

        if (Services.notificationService == null ) {
            Services.notificationService = new NotificationManager(this);
        }

        // Text resources are pointed at this service's assets and files directory. Without the game,
        // libGDX's globals hold no files, and an asset's sibling (a text bundle's) is found through them.
        AndroidFiles files = new AndroidFiles(getAssets(), getFilesDir().getAbsolutePath());
        // Gdx.files is set only when libGDX has not set it already, whereas TextManager is given
        // this service's files unconditionally.
        if (Gdx.files == null) {
            Gdx.files = files;
        }
        TextManager.setFiles(files);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An intent whose extras are empty is only acknowledged, not processed.
        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                Log.i(TAG, "Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                Log.i(TAG, "Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(messageType)) {
                Log.i(TAG, "Received: " + extras.toString());
                sendNotification(extras.getString("message"));
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String msg) {
        try {
            final Message2 message2 = JsonMapper.fromJson(msg, Message2.class);
            NotificationManager2.handleEvent(message2);
        } catch (Exception e) {
            Log.i(TAG,"Error while parsing message : "+msg);
        }
    }
}
