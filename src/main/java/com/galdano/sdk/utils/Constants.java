/*
 * Holds the SDK's shared values: Bundle and Intent argument keys, SharedPreferences file and key
 * names, broadcast actions, list page sizes, aspect ratios, sign-up lengths, country identifiers
 * and billing numbers. Other classes read these values directly. LOG is the only public field that
 * can be reassigned, and it switches most CLog output at runtime. For keys, the string values are
 * what gets stored and matched, not the field names, so editing a value breaks the link to
 * anything saved under the old text.
 */
package com.galdano.sdk.utils;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final String TAG = "GamePortal";

    /**
     * Not final, so it can be turned off at runtime; CLog reads it on every v, d, i and w call,
     * while its e methods log regardless.
     */
    public static boolean LOG = true;

    /**
     * A String, unlike IAB_API_VERSION, which is an int with a different value, so the two
     * versions are not interchangeable.
     */
    public static final String API_VERSION = "4";

    /**
     * Each argument key carries the package name as a prefix so it does not clash with other keys
     * placed in the same Bundle or Intent extras.
     */
    public static final String ARG_URL = "com.galdano.sdk.ARG_URL";
    public static final String ARG_BUNDLE = "com.galdano.sdk.ARG_BUNDLE";
    public static final String ARG_GAME_TITLE = "com.galdano.sdk.ARG_GAME_TITLE";
    public static final String ARG_GAME_DATA = "com.galdano.sdk.ARG_GAME_DATA";
    public static final String ARG_IS_DRAWER_OPEN = "com.galdano.sdk.ARG_IS_DRAWER_OPEN";
    public static final String ARG_SHOW_BACK_NAVIGATION = "com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION";
    public static final String ARG_PAGE_TITLE = "com.galdano.sdk.ARG_PAGE_TITLE";
    public static final String ARG_SHOW_TOOLBAR = "com.galdano.sdk.ARG_SHOW_TOOLBAR";
    public static final String ARG_USER = "com.galdano.sdk.ARG_USER";
    public static final String ARG_CAN_GO_BACK = "com.galdano.sdk.ARG_CAN_GO_BACK";
    public static final String ARG_IS_INNER_FRAGMENT = "com.galdano.sdk.ARG_IS_INNER_FRAGMENT";
    public static final String ARG_SECTION = "com.galdano.sdk.ARG_SECTION";
    public static final String ARG_GAME_ID = "com.galdano.sdk.ARG_GAME_ID";
    public static final String ARG_YOUTUBE_ID = "com.galdano.sdk.ARG_YOUTUBE_ID";
    public static final String ARG_VIDEO_ID = "com.galdano.sdk.ARG_VIDEO_ID";
    public static final String ARG_GOOGLE_USER_ID = "com.galdano.sdk.ARG_GOOGLE_USER_ID";
    public static final String ARG_GOOGLE_TOKEN = "com.galdano.sdk.ARG_GOOGLE_TOKEN";

    public static final String PROPERTIES_ANALYTICS = "analytics.properties";
    public static final String PROPERTIES_ADMOB = "admob.properties";

    /**
     * Preference keys: renaming a field is harmless, but changing its string makes values already
     * stored under the old key unreadable.
     */
    public static final String PREF_IS_DEVICE_REGISTERED_FOR_PUSH = "com.galdano.sdk.PREF_IS_DEVICE_REGISTERED_FOR_PUSH";
    public static final String PREF_IS_DEVICE_ACTIVATED = "com.galdano.sdk.PREF_IS_DEVICE_ACTIVATED";

    public static final String PREFS_PURCHASED_IAB_BACKUP = "com.galdano.sdk.PREFS_PURCHASED_IAB_BACKUP";
    /**
     * Unlike most keys here, PREFS_GALDANO and the two GCM keys below have no package prefix;
     * their exact text must stay as is for stored values to match.
     */
    public static final String PREFS_GALDANO = "PREFS_GALDANO";
    public static final String PREFS_SETTINGS_SCREEN_MODE = "com.galdano.sdk.PREFS_SETTINGS_SCREEN_MODE";
    public static final String PREFS_SETTINGS_GAME_NAME = "com.galdano.sdk.PREFS_SETTINGS_GAME_NAME";
    public static final String PREFS_SETTINGS_GAME_ID = "com.galdano.sdk.PREFS_SETTINGS_GAME_ID";
    public static final String PREFS_SETTINGS_DEVELOPMENT_MODE = "com.galdano.sdk.PREFS_SETTINGS_DEVELOPMENT_MODE";
    public static final String PREFS_SETTINGS_AX_ENABLED = "com.galdano.sdk.PREFS_SETTINGS_AX_ENABLED";
    public static final String PREFS_SETTINGS_SUPERSONIC_ENABLED = "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_ENABLED";
    public static final String PREFS_SETTINGS_SUPERSONIC_KEY = "com.galdano.sdk.PREFS_SETTINGS_SUPERSONIC_KEY";
    public static final String PREFS_SETTINGS_TIMESTAMP = "com.galdano.sdk.PREFS_SETTINGS_TIMESTAMP";
    public static final String PREF_KEY_GCM_REG_ID = "PREF_KEY_GCM_REG_ID";
    public static final String PREF_KEY_GCM_APP_VERSION = "PREF_KEY_GCM_APP_VERSION";
    public static final String PREFS_SETTINGS_PHONE_SCREEN_ORIENTATION = "com.galdano.sdk.PREFS_SETTINGS_PHONE_SCREEN_ORIENTATION";
    public static final String PREFS_SETTINGS_TABLET_SCREEN_ORIENTATION = "com.galdano.sdk.PREFS_SETTINGS_TABLET_SCREEN_ORIENTATION";
    public static final String PREFS_IS_PREMIUM_USER = "com.galdano.sdk.PREFS_IS_PREMIUM_USER";
    public static final String PREFS_GAME_ACCESS_TIMESTAMP = "com.galdano.sdk.PREFS_GAME_ACCESS_TIMESTAMP";
    public static final String PREFS_GAMES_FILTERS = "com.galdano.sdk.PREFS_GAMES_FILTERS";
    /**
     * The stored key text ends in TTL while the field name says TIMESTAMP; what matters on disk is
     * the text, so reads and writes must both go through this constant.
     */
    public static final String PREFS_GAMES_FILTERS_TIMESTAMP = "com.galdano.sdk.PREFS_GAMES_FILTERS_TTL";
    public static final String PREFS_MENU_NOTIFICATIONS = "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS";
    public static final String PREFS_MENU_NOTIFICATIONS_TIMESTAMP = "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS_TIMESTAMP";
    public static final String PREFS_SETTINGS_GOOGLE_API_KEY_PRO = "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_PRO";
    public static final String PREFS_SETTINGS_GOOGLE_API_KEY_DEBUG = "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_API_KEY_DEBUG";
	public static final String PREFS_SETTINGS_ALLOW_GUEST_USERS = "com.galdano.sdk.PREFS_SETTINGS_ALLOW_GUEST_USERS";
	public static final String PREFS_SETTINGS_GOOGLE_WEB_APPLICATION_KEY = "com.galdano.sdk.PREFS_SETTINGS_GOOGLE_WEB_APPLICATION_KEY";
    public static final String PREFS_SETTINGS_ANALYTICS_TRACKER_ID = "com.galdano.sdk.PREFS_SETTINGS_ANALYTICS_TRACKER_ID";

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms; declared private and non-static, unlike the
     * public static members around it.
     */
    private final long ONE_DAY_EXPIRATION_TIME = 86400000l; // one day in milliseconds

    public static final String AXESO5_MESSENGER_PACKAGE_NAME = "com.axeso5.messenger";

    public static final String FACEBOOK_IMAGE_HOLDER_PATTERN = "-ak-axpf";
    public static final String GALDANO_IMAGE_HOLDER = "http://cdn.game-portal.example/sts/www.game-portal.example/images/avatares/2.png";

    /**
     * Friend-list page sizes of 1, 10 or 20 entries, depending on the list variant.
     */
    public static final int FRIENDS_BY_PAGE_MIN_LIST = 1;
    public static final int FRIENDS_BY_PAGE_SMALL_LIST = 10;
    public static final int FRIENDS_BY_PAGE_FULL_LIST = 20;

    /**
     * Ratings move in steps of 0.5, so 3.0 or 3.5 are reachable but 3.2 is not.
     */
    public static final float RATING_BAR_GRANULARITY = 0.5f;

    public static final String GOOGLE_PLUS_SCOPE = "email profile";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> FACEBOOK_PERMISSIONS_READ = Arrays.asList("public_profile",
            "email");

    /**
     * Width:height pairs of 16:9 ≈ 1.78, 4:3 ≈ 1.33 and 11:4 = 2.75; for example, a 320-wide area
     * is 180 high at 16:9 (320 × 9 / 16).
     */
    public static final int RATIO_PANORAMIC_WIDTH = 16;
    public static final int RATIO_PANORAMIC_HEIGHT = 9;
    public static final int RATIO_SQUARED_WIDTH = 4;
    public static final int RATIO_SQUARED_HEIGHT = 3;
    public static final int RATIO_ULTRA_PANAVISION_WIDTH = 11;
    public static final int RATIO_ULTRA_PANAVISION_HEIGHT = 4;

    public static final String AXESO5_WEBSITE = "http://www.game-portal.example/";

    /**
     * Screen-density bucket names as used in Android resource qualifiers, from ldpi (lowest) to
     * xxxhdpi (highest).
     */
    public static final String LDPI = "ldpi";

    public static final String MDPI = "mdpi";

    public static final String HDPI = "hdpi";

    public static final String XHDPI = "xhdpi";

    public static final String XXHDPI = "xxhdpi";

    public static final String XXXHDPI = "xxxhdpi";

    /**
     * Broadcast action strings; sender and receiver must use the identical text for an Intent to
     * match.
     */
    public static final String BROADCAST_MESSAGE = "com.galdano.sdk.BROADCAST_MESSAGE";
    public static final String BROADCAST_UNAUTHORIZED = "com.galdano.sdk.BROADCAST_UNAUTHORIZED";
    public static final String BROADCAST_ERROR_MESSAGE = "com.galdano.sdk.BROADCAST_ERROR_MESSAGE";

    public static final int DRAWER_DELAY = 200;
    
    /**
     * Sign-up field lengths: username between 4 and 12 characters, password 6.
     */
    public static final int SIGN_UP_MINIMUM_USERNAME_LENGTH = 4;
    public static final int SIGN_UP_MAXIMUM_USERNAME_LENGTH = 12;
    public static final int SIGN_UP_REQUIRED_PASSWORD_LENGTH = 6;
    
    /**
     * Country identifiers are not contiguous: 2, 3, 9, 12, 14, 15 and 17 are absent, and OTHERS
     * (26) sits between VENEZUELA and PUERTO_RICO. Don't count through them or use them as array
     * indexes.
     */
    public static final int COUNTRY_ARGENTINA = 1;
    public static final int COUNTRY_BOLIVIA = 4;
    public static final int COUNTRY_CHILE = 5;
    public static final int COUNTRY_COLOMBIA = 6;
    public static final int COUNTRY_COSTA_RICA = 7;
    public static final int COUNTRY_CUBA = 8;
    public static final int COUNTRY_ECUADOR = 10;
    public static final int COUNTRY_EL_SALVADOR = 11;
    public static final int COUNTRY_GUATEMALA = 13;
    public static final int COUNTRY_HONDURAS = 16;
    public static final int COUNTRY_MEXICO = 18;
    public static final int COUNTRY_NICARAGUA = 19;
    public static final int COUNTRY_PANAMA = 20;
    public static final int COUNTRY_PARAGUAY = 21;
    public static final int COUNTRY_PERU = 22;
    public static final int COUNTRY_DOMINICAN_REPUBLIC = 23;
    public static final int COUNTRY_URUGUAY = 24;
    public static final int COUNTRY_VENEZUELA = 25;
    public static final int COUNTRY_OTHERS = 26;
    public static final int COUNTRY_PUERTO_RICO = 27;
    public static final int COUNTRY_BRAZIL = 28;
    public static final int COUNTRY_SPAIN = 29;
    
    /**
     * Action and extra names for push-notification Intents; extras are read back by these exact
     * names.
     */
    public static final String INTENT_FILTER_PUSH_NOTIFICATION = "com.galdano.sdk.gcm.DISPLAY_MESSAGE";
    public static final String NOTIFICATION_EXTRA_MESSAGE = "message";
    public static final String NOTIFICATION_EXTRA_TYPE = "type";
    public static final int IAB_RESPONSE_CODE = 1001;
    public static final int IAB_API_VERSION = 3;
}
