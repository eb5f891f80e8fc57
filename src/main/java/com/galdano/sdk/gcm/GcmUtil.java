package com.galdano.sdk.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galdano.sdk.BuildConfig;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.responses.GcmResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

/**
 * Lazily created singleton with no locking around creation.
 */
public class GcmUtil {
    //---------------------------------------------------------------------------------------------
    // Variables
    //---------------------------------------------------------------------------------------------
    static final String TAG = GcmUtil.class.getSimpleName();

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    //---------------------------------------------------------------------------------------------
    // Creation
    //---------------------------------------------------------------------------------------------

    GoogleCloudMessaging gcm;

    private static GcmUtil instance = null;

    public static GcmUtil getInstance() {
        if (null == instance) {
            instance = new GcmUtil();
        }
        return instance;
    }

    public boolean checkPlayServices(Activity activity) {
        // Any nonzero code returns false. Depending on the code, either a dialog is shown with
        // request code 9000 or an error is logged.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        // 0 means play services are available
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                CLog.e(TAG, "This device does not support google play services.");
            }
            return false;
        }
        return true;
    }

    public void requestGcmRegistrationId(Context context) {
        gcm = GoogleCloudMessaging.getInstance(context);
        registerInBackground(context);
    }

    // If this function returns false it means that the device is not properly registered
    public boolean isDeviceRegistered(Context context) {
        String registrationId = PrefsUtil.readString(context, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", "");

        // True only when an id is stored and it was saved under the current version name. For
        // example, stored "2.0" against current "2.1" gives false, which forces a new registration
        // after an update.
        return (registrationId.isEmpty()) ? false : ((!PrefsUtil.readString(context, "PREFS_GALDANO", "PREF_KEY_GCM_APP_VERSION", "").equals(getAppVersion(context))) ? false : true);
    }

    //---------------------------------------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------------------------------------

    /**
     * Gets the current registration id for application on GCM service, if there is one.
     * <p/>
     * If result is empty, there is no registration id or the app version changed.
     *
     * @return registration id, or empty string if the registration is not complete.
     */
    final String getRegistrationId(Context context) {
        String registrationId = PrefsUtil.readString(context, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", "");

        if (registrationId.isEmpty()) {
            CLog.w(TAG, "Push messaging register: Registration id not found.");
            return "";
        }

        // Check if app was updated; if so, it must clear the registration id
        // since the existing regID is not guaranteed to work with the new
        // app version.
        String registeredVersion = PrefsUtil.readString(context, "PREFS_GALDANO", "PREF_KEY_GCM_APP_VERSION", "");
        String currentVersion = getAppVersion(context);
        // Only an exact match on the version name returns the stored id.
        if (registeredVersion.equals(currentVersion)) {
            return registrationId;
        } else {
            CLog.w(TAG, "Push messaging version: App version changed.");
            return "";
        }
    }

    final void storeRegistrationId(Context context, String regId) {
        // Get app version
        String appVersion = GcmUtil.getAppVersion(context);
        CLog.i(TAG, "Push messaging register: Saving regId on app version " + appVersion);
        PrefsUtil.saveString(context, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", regId);
        PrefsUtil.saveString(context, "PREFS_GALDANO", "PREF_KEY_GCM_APP_VERSION", appVersion);

    }

    //---------------------------------------------------------------------------------------------
    // Gcm
    //---------------------------------------------------------------------------------------------

    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration id and the app version in the application's
     * shared preferences.
     */
    private void registerInBackground(final Context context) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String regId = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regId = getRegistrationId(context);
                    // A new id is fetched only when none is valid for this version. A still-valid
                    // one is written back unchanged.
                    if (regId.isEmpty()) {
                        String projectNumber = BuildConfig.GOOGLE_GCM_PROJECT_NUMBER;
                        regId = gcm.register(projectNumber);
                        CLog.i(TAG, "New registration ID obtained");
                    }

                    // If an exception is thrown earlier, nothing is stored and an empty regId is
                    // returned.
                    GcmUtil.this.storeRegistrationId(context, regId);
                } catch (Exception ex) {
                    CLog.e(TAG, ex.getMessage());
                }
                return regId;
            }

            @Override
            protected void onPostExecute(String regId) {
                CLog.i(TAG, "Push messaging registration finished");
                // Runs on the main thread. The status is always RESPONSE_OK; the outcome is the
                // string "true" or "false" from the stored state, not from regId.
                EventBus.getDefault().post(new GcmResponse(RequestManager.RESPONSE_OK, String.valueOf(isDeviceRegistered(context))));
            }
        }.execute(null, null, null);
    }

    /**
     * Gets the application version name from the PackageManager.
     *
     * @return Application's version name, or empty string if it could not be read.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays empty
        }
        return versionName;
    }


}
