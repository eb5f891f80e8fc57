/*
 * Registers the device with Google Cloud Messaging and passes the registration ID to the game's
 * network client. initialize checks that Play Services is available and reads the cached ID from
 * shared preferences. A cached ID from a different app versionCode counts as missing. If the
 * cached ID is empty or differs from the caller's ID, registerInBackground starts an AsyncTask
 * from the UI thread. That task calls register, sends the new ID to the network client, then
 * stores it with the current versionCode. The regID and gcm fields are written both on the calling
 * thread and on the task's background thread.
 */
package com.galdano.cocoon.songofwar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.services.Initializer;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmManager implements Initializer{
	private Activity activity;
	
	
	public GcmManager(Activity activity) {
		this.activity = activity;
		// The application context outlives the activity and is used later by the background task
		// and for the preferences.
		context = activity.getApplicationContext();
		// The string resource is passed as the sender argument to gcm.register.
		googleAppID =  activity.getResources().getString(R.string.app_id); 
	}
	
	
	@Override
	public void initialize(String oldRegID) {
	    if (checkPlayServices()) {
	        gcm = GoogleCloudMessaging.getInstance(activity);
			regID = getRegistrationId(context);
			Log.i(TAG, "RegID = "+regID);
			// Comparing against the caller's ID forces a new registration when the two disagree.
			// For example, a stored "abc" with oldRegID "abc" skips registration, while a null
			// oldRegID never equals anything, so it registers.
			if (regID.isEmpty() || !regID.equals(oldRegID)) {
			    registerInBackground();
			}
		}
		else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}

    public boolean checkPlayServices() {
        // Any nonzero code shows the platform's resolution dialog, reports custom event 2 with the
        // code to the network client, and makes initialize skip registration.
        final int resultCode =         GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // 0 means Google Play Services is available
        if (resultCode != 0) {
            GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            GameServices.getNetworkClient().sendCustomEvent(2, String.valueOf(resultCode));
            Log.i(TAG, String.format("Google Play Services is not available with error code %d", resultCode));
            return false;
        }
        return true;
    }

	

    /**
     * Application context set in the constructor; registerInBackground passes it to getInstance
     * and storeRegistrationId.
     */
    Context context;
	public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "GCM";

    String regID;
    String googleAppID;
    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // If the app version changed, the stored registration ID is discarded.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Passes the registration ID to the game's network client.
     */
    final void sendRegistrationIdToBackend() {
        Log.i(TAG, "Save Register ID = "+regID);
        // This runs on the AsyncTask's background thread, right after gcm.register succeeds.
        GameServices.getNetworkClient().setGcmRegistrationId(regID);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    final void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, which is acceptable here because the caller is the
        // background thread.
        editor.commit();
    }

    /**
     * Gets the application version.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The unchecked exception propagates out of getRegistrationId and storeRegistrationId,
            // and so out of initialize or the background task.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    GoogleCloudMessaging gcm;
    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // Posting to the UI thread lets initialize be called from any thread, because older
        // platform versions need AsyncTask created and executed on the UI thread.
        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AsyncTask<Void, Void, String>() {
		            @Override
		            protected String doInBackground(Void... params) {
		                String msg = "";
		                try {
		                    if (gcm == null) {
		                        // initialize normally sets gcm first; this fallback uses the
		                        // application context instead of the activity.
		                        gcm = GoogleCloudMessaging.getInstance(context);
		                    }
		                    regID = gcm.register(googleAppID);
		                    msg = "Device registered, registration ID=" + regID;

		                    // The network client receives the ID before it is persisted. An
		                    // IOException from register skips both steps, and msg then holds the
		                    // error text.
		                    sendRegistrationIdToBackend();

		                    // Persist the regID
		                    storeRegistrationId(context, regID);
		                } catch (IOException ex) {
		                    msg = "Error :" + ex.getMessage();
		                }
		                return msg;
		            }

		            @Override
		            protected void onPostExecute(String msg) {
		                // onPostExecute runs on the UI thread and only logs the success or error
		                // message.
		                Log.i(TAG, msg);
		            }
		        }.execute(); 
			}
		});
         
    }

    private SharedPreferences getGcmPreferences(Context context) {
        // The file is named after AndroidStarterActivity and opened through the activity field,
        // not the context argument.
        return activity.getSharedPreferences(AndroidStarterActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

}
