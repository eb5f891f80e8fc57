// Stand-in for the ad SDK's Supersonic mediation agent (ad service, not available here): the offer
// wall and the rewarded video become available when initialised; showing the offer wall opens and
// closes it, showing a video plays it through and rewards it.
package com.d.b.e;

import android.app.Activity;

import com.d.b.d.Placement;

public class Supersonic {

    private OfferwallListener offerwallListener;
    private RewardedVideoListener videoListener;
    private boolean offerwallAvailable;
    private boolean videoAvailable;

    /** Sets the offer wall listener. */
    public void a(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /** Sets the rewarded video listener. */
    public void a(RewardedVideoListener listener) {
        videoListener = listener;
    }

    /** Whether a rewarded video is available. */
    public boolean c() {
        return videoAvailable;
    }

    /** Whether the offer wall is available. */
    public boolean i() {
        return offerwallAvailable;
    }

    /** Initialises the rewarded video for the app key and user. */
    public void b(Activity activity, String appKey, String userId) {
        videoAvailable = true;
        if (videoListener != null) {
            videoListener.onRewardedVideoInitSuccess();
            videoListener.onVideoAvailabilityChanged(true);
        }
    }

    /** Initialises the offer wall for the app key and user. */
    public void a(Activity activity, String appKey, String userId) {
        offerwallAvailable = true;
        if (offerwallListener != null) {
            offerwallListener.onOfferwallInitSuccess();
        }
    }

    /** Activity resumed. */
    public void b(Activity activity) {
    }

    /** Activity paused. */
    public void a(Activity activity) {
    }

    /** Shows the offer wall. */
    public void h() {
        if (offerwallListener != null) {
            offerwallListener.onOfferwallOpened();
            offerwallListener.onOfferwallClosed();
        }
    }

    /** Shows a rewarded video. */
    public void d() {
        if (videoListener != null) {
            videoListener.onRewardedVideoAdOpened();
            videoListener.onVideoStart();
            videoListener.onVideoEnd();
            videoListener.onRewardedVideoAdRewarded(new Placement());
            videoListener.onRewardedVideoAdClosed();
        }
    }
}
