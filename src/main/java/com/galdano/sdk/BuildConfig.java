package com.galdano.sdk;

/**
 * Build constants of the SDK.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galdano.sdk";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /** Salt of the purchase developer payload (EncryptionHelper). */
    public static final String SECRET = "galdano-sdk-local";
    /** Sender id used for the push registration. */
    public static final String GOOGLE_GCM_PROJECT_NUMBER = "000000000000";
}
