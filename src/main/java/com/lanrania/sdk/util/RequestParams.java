/*
 * Parameter names and fixed tokens for building request strings. They include keys for the app,
 * user, device, OS, SDK version, carrier, connection, language, free disk, orientation, screen and
 * ad tracking, plus two connection-type values, array brackets and the separators used to join
 * pairs. Joining each key to its value with KEY_VALUE_SEPARATOR and the pairs with PARAM_SEPARATOR
 * gives the familiar form, e.g. deviceOs=android&SDKVersion=5.16. An instance only carries an
 * SdkConstants reference.
 */
package com.lanrania.sdk.util;

public class RequestParams {

    public final static String APPLICATION_USER_ID = "applicationUserId";
    public final static String APPLICATION_KEY = "applicationKey";
    public final static String DEVICE_OEM = "deviceOEM";
    public final static String DEVICE_MODEL = "deviceModel";
    public final static String DEVICE_IDS = "deviceIds";
    public final static String DEVICE_OS = "deviceOs";
    public final static String DEVICE_OS_VERSION = "deviceOSVersion";
    public final static String SDK_VERSION_PARAM = "SDKVersion";
    public final static String MOBILE_CARRIER = "mobileCarrier";
    public final static String CONNECTION_TYPE = "connectionType";
    public final static String DEVICE_LANGUAGE = "deviceLanguage";
    public final static String DISK_FREE_SIZE = "diskFreeSize";
    public final static String APP_ORIENTATION = "appOrientation";
    public final static String DEBUG = "debug";
    public final static String PROTOCOL = "protocol";
    public final static String DOMAIN = "domain";
    public final static String BUNDLE_ID = "bundleId";
    
    /**
     * These two are value strings, not parameter names like the keys above.
     */
    public final static String CONNECTION_3G = "3g";
    public final static String CONNECTION_WIFI = "wifi";
    
    public final static String DEVICE_SCREEN_SIZE = "deviceScreenSize";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";
    
    /**
     * A value placed between ARRAY_START and ARRAY_END reads as [value].
     */
    public final static String ARRAY_START = "[";
    public final static String ARRAY_END = "]";
    
    public final static String KEY_VALUE_SEPARATOR = "=";
    public final static String PARAM_SEPARATOR = "&";
    public final static String IS_LIMIT_AD_TRACKING_ENABLED = "isLimitAdTrackingEnabled";
    public final static String AID = "AID";
    
    public final static String DEVICE_SCREEN_SCALE = "deviceScreenScale";

    final SdkConstants sdkConstants;
    
    public RequestParams(SdkConstants sdkConstants){
        this.sdkConstants = sdkConstants;
    }
}
