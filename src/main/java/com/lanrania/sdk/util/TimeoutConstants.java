/*
 * Static timing limits in milliseconds, namely 10 s and 40 s timeouts and a 1 s delay, plus a
 * retry cap of 2.
 */
package com.lanrania.sdk.util;

public class TimeoutConstants {

    final SdkConstants sdkConstants;

    public final static int SHORT_TIMEOUT_MS = 10000;
    public final static int LONG_TIMEOUT_MS = 40000;
    public final static int DEFAULT_DELAY_MS = 1000;
    public final static int MAX_RETRIES = 2;

    public TimeoutConstants(SdkConstants sdkConstants){
        this.sdkConstants = sdkConstants;
    }
}
