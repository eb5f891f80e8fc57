// Stand-in for the Facebook SDK's AccessTokenTracker (sign-in service, not available here): it
// tracks nothing, as the stand-in token never changes on its own.
package com.facebook;

public abstract class AccessTokenTracker {

    private boolean tracking;

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }
}
