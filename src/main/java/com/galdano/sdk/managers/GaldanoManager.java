/*
 * Fetches the game's settings from the server at most once per calendar day unless forced, stores
 * each recognised setting in the "PREFS_GALDANO" preferences or in properties files, and serves
 * them back through static getters that need only a context. A single instance made by
 * createInstance sends its requests through RequestManager, passing itself, and its
 * onEventMainThread methods handle the SettingsResponse and LogGameAccessResponse events. The
 * timestamp written after a well-formed settings response is what getSettings checks, so the cycle
 * is request, then response, then timestamp save. unregisterAndCancelRequests unregisters the
 * instance from the default EventBus and cancels both endpoints.
 */
package com.galdano.sdk.managers;

import android.content.Context;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.helpers.TimeHelpers;
import com.galdano.sdk.models.Setting;
import com.galdano.sdk.models.observers.BackButtonSubject;
import com.galdano.sdk.models.observers.DrawerSubject;
import com.galdano.sdk.models.observers.InternetSubject;
import com.galdano.sdk.models.observers.NotificationSubject;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.LogGameAccessResponse;
import com.galdano.sdk.models.responses.SettingsResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Fetches game settings, stores them in the "PREFS_GALDANO" preferences and serves them back through
 * static getters that take their own context.
 */
public class GaldanoManager {

    /**
     * Setting type names as the server sends them. They must stay compile-time constant strings
     * because the settings callback uses them as switch case labels.
     */
    private final String SETTING_AXCHASH_ENABLED         = "axEnabled";
    private final String SETTING_SUPERSONIC_ENABLED      = "superSonicEnabled";
    private final String SETTING_GOOGLE_API_PRO          = "googleApiKeyPro";
    private final String SETTING_GOOGLE_API_DEBUG        = "googleApiKeyDebug";
    private final String SETTING_GOOGLE_WEB_APPLICATION_KEY = "googleWebApplicationKey";
    private final String SETTING_SUPERSONIC_KEY          = "superSonicKey";
    private final String SETTING_ANALYTICS_TRACKER_ID    = "analyticsTrackerId";

    /**
     * These two types do not map to one fixed preference. The setting's extra field names the key
     * to write inside a properties file.
     */
    private final String SETTING_ANALYTICS    = "analytics";
    private final String SETTING_ADMOB        = "admob";

    /**
     * The context from the first createInstance call, used for every preference write and request
     * this instance makes.
     */
    private Context mContext;

    /**
     * Stays null until createInstance runs, so getInstance called before that returns null.
     */
    public static GaldanoManager instance;

    // Component subjects init
    public static DrawerSubject drawerStatusSubject = new DrawerSubject();
    public static BackButtonSubject backButtonSubject = new BackButtonSubject();
    public static InternetSubject internetStatusSubject = new InternetSubject();
    public static NotificationSubject notifierSubject = new NotificationSubject();

    private GaldanoManager(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls are ignored, so a context passed after the first call is never stored.
     */
    public static void createInstance(Context context){
        if (instance == null) {
            instance = new GaldanoManager(context);
        }
    }

    public static GaldanoManager getInstance(){
        return instance;
    }

    // Endpoints

    // Access log endpoint
    public void logGameAccess() {
        // Execute request
        RequestManager.getInstance(mContext).logGameAccess(RequestManager.ENDPOINT_LOG_GAME_ACCESS, this);
    }

    /**
     * Passing true always sends a request; otherwise the stored timestamp decides. When no
     * timestamp has been saved, the default 0L (the epoch) is compared with now, so a
     * never-fetched state leads to a request. The timestamp is saved only after a well-formed
     * response, so a failed request keeps the old day and the next call tries again.
     */
    public void getSettings(boolean ignoreTimestamp) {

        // Access to the Settings endpoint just ones a day
        if (ignoreTimestamp || !TimeHelpers.isSameDay(new Date().getTime(), PrefsUtil.readLong(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_TIMESTAMP", 0L))) {
            // Execute request
            RequestManager.getInstance(mContext).getSettings(RequestManager.ENDPOINT_SETTINGS, this);
        }
    }

    // Public methods

    public void unregisterAndCancelRequests() {

        // Unregister from the event bus
        EventBus.getDefault().unregister(this);

        // Cancel requests
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_LOG_GAME_ACCESS);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_SETTINGS);
    }

    public static String getGameId(Context context) {
        return PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GAME_ID", "");
    }

    public static String getGameName(Context context) {
        return PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GAME_NAME", "");
    }

    public static boolean allowGuestUsers(Context context) {
        return PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_ALLOW_GUEST_USERS", false);
    }

    public static int getScreenMode(Context context) {
        // Falls back to full screen mode when no value is stored.
        return PrefsUtil.readInt(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SCREEN_MODE", FrameManager.ScreenMode.FULL_SCREEN.getValue());
    }

    public static String getGoogleApiKey(Context context) {
        // The development-mode flag chooses between the debug and production keys. If the flag is
        // unset it reads as false, and the production key is returned.
        return PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_DEVELOPMENT_MODE", false) ?
                PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_DEBUG", "") :
                PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_PRO", "");
    }

    public static String getGoogleWebApplicationKey(Context context){
        return PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_WEB_APPLICATION_KEY", "");
    }

    public static boolean isAxCashEnabled(Context context) {
        return PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_AX_ENABLED", false);
    }

    public static boolean isSupersonicEnabled(Context context) {
        return PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_ENABLED", false);
    }

    /**
     * Unlike the other string getters, this one defaults to null, so callers must handle a missing
     * tracker id.
     */
    public static String getAnalyticsId(Context context) { return PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_ANALYTICS_TRACKER_ID", null); }

    public static String getSupersonicKey(Context context){
        return PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_KEY", "");
    }


    // Callbacks

    public void onEventMainThread(SettingsResponse response) {

        CLog.i("PlayHub", "onEvent callback received: SettingsResponse");

        // Only a response that passes isOkAndWellFormed is parsed. Anything else leaves the
        // preferences and the timestamp untouched, so the next unforced getSettings call retries.
        if (BaseResponse.isOkAndWellFormed(response)) {

            CLog.i("PlayHub", "Settings received: " + response.getMessage());

            // Deserialize every element in the response
            Type listType = new TypeToken<List<Setting>>(){}.getType();

            // The message is itself a JSON array of type-value settings. The TypeToken makes Gson
            // build Setting objects instead of generic maps.
            List<Setting> settings = new Gson().fromJson(response.getMessage(), listType);

            // Extract the needed info from the pairs type-value
            for (Setting setting : settings) {

                // Types that match no case are skipped without any write.
                switch (setting.getType()) {
                    case SETTING_ANALYTICS_TRACKER_ID:
                        PrefsUtil.saveString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_ANALYTICS_TRACKER_ID", setting.getValue());
                        break;
                    // Boolean.valueOf gives true only for "true" in any letter case. Any other
                    // value, including null, is saved as false.
                    case SETTING_AXCHASH_ENABLED:
                        // Parse to boolean
                        PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_AX_ENABLED", Boolean.valueOf(setting.getValue()));
                        break;
                    case SETTING_SUPERSONIC_ENABLED:
                        PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_ENABLED", Boolean.valueOf(setting.getValue()));
                        break;
                    case SETTING_GOOGLE_API_PRO:

                        PrefsUtil.saveString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_PRO", setting.getValue());
                        break;
                    case SETTING_GOOGLE_API_DEBUG:
                        PrefsUtil.saveString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_DEBUG", setting.getValue());
                        break;
                    case SETTING_GOOGLE_WEB_APPLICATION_KEY:
                        PrefsUtil.saveString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_WEB_APPLICATION_KEY", setting.getValue());
                        break;
                    case SETTING_SUPERSONIC_KEY:
                        PrefsUtil.saveString(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_KEY", setting.getValue());
                        break;
                    case SETTING_ADMOB:
                        // The setting's extra is used as the key inside admob.properties, and its
                        // value is written under that key.
                        Helpers.setPropertiesKey(mContext, "admob.properties", setting.getExtra(), setting.getValue());
                        break;
                    case SETTING_ANALYTICS:
                        Helpers.setPropertiesKey(mContext, "analytics.properties", setting.getExtra(), setting.getValue());
                        break;
                }
            }

            // Set current timestamp in order to avoid consecutive requests. Just ones a day
            PrefsUtil.saveLong(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_TIMESTAMP", new Date().getTime());
        }
        // Empty response or error: do nothing
    }

    public void onEventMainThread(LogGameAccessResponse response) {

        CLog.i("PlayHub", "onEvent callback received: LogGameAccessResponse");

        // Uses isOk rather than isOkAndWellFormed because the message is only logged, never
        // parsed.
        if (BaseResponse.isOk(response)) {
            CLog.i("PlayHub", "Access game logged successfully: " + response.getMessage());

        }

        // Empty response or error: do nothing
    }
}
