/*
 * String constants used as result codes and as step or error descriptions. They cover a success
 * code, the names of setup and display steps with timeout variants of two of them, and messages
 * for missing or unconvertible keys, paths, toggles and values. Every member is static; an
 * instance only carries an SdkConstants reference.
 */
package com.lanrania.sdk.util;

public class ErrorMessages {

    /**
     * SUCCESS_CODE and OK_CODE share the value "1", so a comparison against either one also
     * matches the other.
     */
    public final static String SUCCESS_CODE = "1";
    public final static String OK_CODE = "1";

    public final static String FOLDER_NOT_EXIST = "Folder not exist";
    public final static String FILE_NOT_EXIST = "File not exist";
    public final static String DOWNLOAD_MOBILE_CONTROLLER = "Download Mobile Controller";
    public final static String LOADING_MOBILE_CONTROLLER = "Loading Mobile Controller";
    public final static String INITIATING_CONTROLLER = "Initiating Controller";
    public final static String GET_DEVICE_STATUS = "Get Device Status";
    public final static String GET_CACHED_FILES_MAP = "Get Cached Files Map";
    /**
     * Each timeout message is the matching step name above with " Time Out" appended. For example,
     * "Get Device Status" becomes "Get Device Status Time Out".
     */
    public final static String GET_DEVICE_STATUS_TIMEOUT = "Get Device Status Time Out";
    public final static String GET_CACHED_FILES_MAP_TIMEOUT = "Get Cached Files Map Time Out";
    public final static String INIT_BC = "Init BC";
    public final static String INIT_IS = "Init IS";
    public final static String SHOW_OW = "Show OW";
    public final static String SHOW_OW_CREDITS = "Show OW Credits";
    public final static String NUM_OF_AD_UNITS_NOT_EXIST = "Num Of Ad Units Do Not Exist";

    /**
     * Path messages tell apart two failures: the key is absent, or the key is present but its file
     * is not on disk.
     */
    public final static String PATH_KEY_NOT_EXIST = "path key does not exist";
    public final static String PATH_FILE_NOT_ON_DISK = "path file does not exist on disk";
    public final static String TOGGLE_KEY_NOT_EXIST = "toggle key does not exist";
    public final static String TOGGLE_CONVERT_FAILED = "fialed to convert toggle";

    /**
     * The getByFlag pair follows the same pattern as the toggle pair above: one message for an
     * absent key, one for a failed conversion.
     */
    public final static String GET_BY_FLAG_KEY_NOT_EXIST = "getByFlag key does not exist";
    public final static String GET_BY_FLAG_CONVERT_FAILED = "fialed to convert getByFlag";

    public final static String UNIQUE_ID_OR_PRODUCT_TYPE_NOT_EXIST = "uniqueId or productType does not exist";
    public final static String SET_USER_UNIQUE_ID_FAILED = "setUserUniqueId failed";

    public final static String PRODUCT_TYPE_NOT_EXIST = "productType does not exist";
    public final static String KEY_NOT_EXIST = "key does not exist";
    public final static String VALUE_NOT_EXIST_ERROR = "value does not exist";

    final SdkConstants sdkConstants;


    public ErrorMessages(SdkConstants sdkConstants) {
        this.sdkConstants = sdkConstants;
    }
}
