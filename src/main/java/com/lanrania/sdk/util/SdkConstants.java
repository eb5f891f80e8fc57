/*
 * SDK-wide constants: the version string, activity and intent keys, broadcast action names, the
 * controller file path, CDN and log URL prefixes, and shared-preferences keys. Public members can
 * be read from anywhere. The mode flags and activity keys are package-private, so they stay within
 * com.lanrania.sdk.util. An instance carries nothing, and the other constant holders in this
 * package take one in their constructors.
 */
package com.lanrania.sdk.util;

public class SdkConstants {

    /**
     * DeviceInfo.getSdkVersion returns this value directly, and its sdkVersion field is copied
     * from it.
     */
    public static final String SDK_VERSION = "5.16";
    public static final String STATE_KEY = "state";

    /**
     * Package-private, so visible only inside com.lanrania.sdk.util.
     */
    static final boolean TEST_MODE = false;
    /**
     * Both flags are constant false, so any branch guarded by them never runs.
     */
    static final boolean DEBUG_MODE = false;
    static final String ACTIVITY_TYPE_KEY = "activity_type";

    static final String ACIVITY_TYPE_OFFER_WALL = "activity_type_offer_wall";
    static final String ACTIVITY_TYPE_BRAND_CONNECT = "activity_type_brand_connect";
    static final String ACTIVITY_DATA_ACTION_KEY = "key_activity_data_action";
    static final String ACTIVITY_DATA_URL_KEY = "activity_data_url";
    /**
     * These actions share the "com.lanrania.sdk.android" prefix with SDK_PACKAGE and
     * BACKGROUND_TIMEOUT_ACTION.
     */
    static final String ACTION_BRAND_CONNECT_NO_MORE_OFFERS = "com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_NO_MORE_OFFERS";
    static final String ACTION_BRAND_CONNECT_AD_COMPLETE = "com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_AD_COMPLETE";

    public static final String MAIN_ACTIVITY_NAME = "main_activity";
    public static final String WEB_VIEW_ACTIVITY_NAME = "web_view_activity";

    // paths
    public static final String MOBILE_CONTROLLER_FILE_NAME = "mobileController.html";
    /**
     * Resolves to mobileSDKController/mobileController.html. It is a relative path, so it names a
     * file only after being joined to some base directory.
     */
    public static final String MOBILE_CONTROLLER_PATH = "mobileSDKController"+"/"+MOBILE_CONTROLLER_FILE_NAME;

    public static final String EMPTY_STRING = "";

    //cdn
    public static final String CDN_BASE_URL = "http://s.ssacdn.com/";

    /**
     * CDN_URL is the same string as CDN_BASE_URL, trailing slash included, so a path can be
     * appended directly.
     */
    public static final String CDN_URL = CDN_BASE_URL;
    public static final int ZERO_VALUE = 0;
    /**
     * The prefix ends with "method=", so appending a method name completes the query.
     */
    public static final String LOG_URL_PREFIX = "https://www.lanrania.com/mobile/sdk5/log?method=";
    public static final String PLATFORM = "Android";

    public static final String BACKGROUND_TIMEOUT_ACTION = "com.lanrania.sdk.android.BackgroundTimeout";

    public static final String SDK_PACKAGE = "com.lanrania.sdk.android";

    // preferences keys
    public static final String PREF_INIT_BRAND_CONNECT_APP_KEY = "preferences_key_init_brand_connect_application_key";
    public static final String PREF_INIT_BRAND_CONNECT_USER_ID = "preferences_key_init_brand_connect_application_user_id";
    public static final String PREF_SETTINGS_TABLET_FULL_SCREEN = "preferences_key_settings_is_tablet_full_screen";
    public static final String PREF_SETTINGS_REFRESH_INTERVAL = "preferences_key_settings_refresh_interval";
    public static final String PREF_INIT_TIME = "preferences_key_init_time";
    public static final String PREF_REFRESH_INTERVAL = "preferences_key_refresh_interval";
    public static final String PREF_MAIN_OR_WEBVIEW = "preferences_key_main_or_webview";


    public SdkConstants() {
    }
}
