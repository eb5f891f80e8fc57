/*
 * Callback fired when an offer wall, video or reward becomes available.
 */
package com.galdano.sdk.interfaces;

public interface OfferWallListener {
    void onRewardAvailable(String rewardAmount);
    void onOfferWallAvailable();
    void onVideoAvailable();

}
