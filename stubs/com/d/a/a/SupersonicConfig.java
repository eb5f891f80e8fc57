// Stand-in for the ad SDK's SupersonicConfig (ad service, not available here): keeps the custom
// parameters it is given.
package com.d.a.a;

import java.util.HashMap;
import java.util.Map;

public class SupersonicConfig {

    private static final SupersonicConfig instance = new SupersonicConfig();

    final Map<String, String> offerwallParams = new HashMap<String, String>();
    final Map<String, String> videoParams = new HashMap<String, String>();
    boolean clientSideCallbacks;

    /** The shared configuration. */
    public static SupersonicConfig a() {
        return instance;
    }

    /** Custom parameters of the offer wall. */
    public void b(Map<String, String> params) {
        offerwallParams.putAll(params);
    }

    /** Custom parameters of the rewarded video. */
    public void a(Map<String, String> params) {
        videoParams.putAll(params);
    }

    /** Whether credits are reported to the app. */
    public void a(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
