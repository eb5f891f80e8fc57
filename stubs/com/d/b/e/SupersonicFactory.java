// Stand-in for the ad SDK's SupersonicFactory (ad service, not available here).
package com.d.b.e;

public class SupersonicFactory {

    private static Supersonic instance;

    /** The shared mediation agent. */
    public static synchronized Supersonic a() {
        if (instance == null) {
            instance = new Supersonic();
        }
        return instance;
    }
}
