// Stand-in for the ad SDK's RewardedVideoListener (ad service, not available here).
package com.d.b.e;

import com.d.b.d.Placement;
import com.d.b.c.SupersonicError;

public interface RewardedVideoListener {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFail(SupersonicError error);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onVideoAvailabilityChanged(boolean available);

    void onVideoStart();

    void onVideoEnd();

    void onRewardedVideoAdRewarded(Placement placement);
}
