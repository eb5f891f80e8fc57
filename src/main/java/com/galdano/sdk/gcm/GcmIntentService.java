package com.galdano.sdk.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.Notification;
import com.galdano.sdk.utils.CLog;

public class GcmIntentService extends IntentService {
    //---------------------------------------------------------------------------------------------
    // Variables
    //---------------------------------------------------------------------------------------------
    public static final String TAG = GcmIntentService.class.getSimpleName();
    /**
     * A fixed id means each new notification replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    //---------------------------------------------------------------------------------------------
    // Life cycle
    //---------------------------------------------------------------------------------------------
    public GcmIntentService() {
        super(TAG);
    }

    //---------------------------------------------------------------------------------------------
    // Intent service
    //---------------------------------------------------------------------------------------------
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Send errors and deleted-message notices are ignored
        if (!extras.isEmpty() && !"send_error".equals(messageType) && !"deleted_messages".equals(messageType)) {
            if ("gcm".equals(messageType)) {
                CLog.i(TAG, "Received: " + extras.toString());
                handlePushNotification(extras);
            } else {
                CLog.e(TAG, "GCM received message but it was not handled for: " + extras.toString());
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    //---------------------------------------------------------------------------------------------
    // Private functions
    //---------------------------------------------------------------------------------------------

    /*
    * Handles a push message for the current game:
    *   settingsUpdate     -> refreshes the settings
    *   message            -> shows a notification with the message
    *   creditsRewardReady -> shows a notification and notifies the free credits listener
    * */
    public void handlePushNotification(Bundle data) {
        CLog.i(TAG, "handlePushNotification(): " + data.toString());

        try {
            data.getString("from");

            Notification message = new Notification();
            message.setType(data.getString("type"));
            message.setValue(data.getString("value"));
            message.setExtra(data.getString("extra"));
            message.setGameId(data.getString("gameId"));

            //Ensure we are targeting the correct game
            if (message.getGameId().equals(GaldanoManager.getGameId(getApplicationContext()))) {
                if (message.getType().equals("settingsUpdate")) {
                    // The instance is created first so getInstance has one to return when the
                    // service runs on its own.
                    GaldanoManager.createInstance(getApplicationContext());
                    GaldanoManager.getInstance().getSettings(true); //REFRESH THE SETTINGS
                }

                // creditsRewardReady passes through this block and the listener block below, so it
                // both notifies and calls the listener.
                if (message.getType().equals("message") || message.getType().equals("creditsRewardReady")) {
                    //check if the game is opened or not
                    PendingIntent contentIntent = null;
                    // The launch intent carries the value under the "message" extra so the opened
                    // app can read it.
                    Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
                    intent.putExtra("message", message.getValue()); //add message to the extra

                    // A null value shows no notification, whether the app is in the foreground or
                    // not.
                    if (Helpers.isApplicationInForeground(getApplicationContext()) //we check if the application is open or in background/closed
                            && message.getValue() != null) { //ONLY if there is a message we display the Notification

                        //is in foreground, the notification does not relaunch the app
                        PendingIntent newContentIntent = PendingIntent.getActivity(
                                getApplicationContext(), // context used to start the activity when pressing the notification
                                0,                       // request code
                                new Intent(),            // Select which activity is called when pressing the notification
                                0);                      // flags

                        contentIntent = newContentIntent;
                        createNotification(contentIntent, message.getValue());
                    } else if (message.getValue() != null){
                        //is in background/closed, open the app
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent newContentIntent = PendingIntent.getActivity(
                                this,   // context used to start the activity when pressing the notification
                                0,       // request code
                                intent,  // Select which activity is called when pressing the notification
                                PendingIntent.FLAG_UPDATE_CURRENT);         // flags

                        contentIntent = newContentIntent;
                        createNotification(contentIntent, message.getValue());
                    }
                }

                if (message.getType().equals("creditsRewardReady")) {
                    if (GaldanoApiClient.getInstance() != null && GaldanoApiClient.getInstance().getOnFreeCreditsAvailableListener() != null) {
                        // The extra is passed as it is, possibly null. The listener runs on this
                        // service's worker thread, not the main thread.
                        GaldanoApiClient.getInstance().getOnFreeCreditsAvailableListener().creditsAvailable(message.getExtra());
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure drops the message after logging. onHandleIntent still releases the wake
            // lock afterwards.
            CLog.e(TAG, ex.getMessage());
        }
    }

    //---------------------------------------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------------------------------------

    private void createNotification(PendingIntent pendingIntent, String message) {
        // Auto-cancel removes the notification on tap. Its title is the game name and its sound is
        // the system default.
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(GaldanoManager.getGameName(getApplicationContext()))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        mNM.notify(
                GcmIntentService.NOTIFICATION_ID, // identify the notification:
                mBuilder.build());
    }
}
