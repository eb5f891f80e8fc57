/*
 * Turns named analytics categories into the matching Galdano client tracking calls, passing on a
 * value where the call takes one. Both track overloads filter on the system name and share one
 * switch. The two-argument form passes a null value.
 */
package com.galdano.cocoon.songofwar;

import com.belrivio.sow.services.Analytics;
import com.galdano.sdk.managers.GaldanoApiClient;

/**
 * Forwards analytics events to the Galdano client. Events for any other system are dropped.
 */
public class EventTracker implements Analytics {

    private GaldanoApiClient galdanoClient;

    public EventTracker(GaldanoApiClient galdanoClient) {
        this.galdanoClient = galdanoClient;
    }

    @Override
    public void track(String system, String category) {
        // equals is called on the argument, so the system name must not be null, and only the
        // exact lowercase "galdano" passes.
        if (system.equals("galdano"))
            trackXpaly(category, null);
    }

    @Override
    public void track(String system, String category, Object value) {
        if (system.equals("galdano"))
            trackXpaly(category, value);
    }

    private void trackXpaly(String category, Object value) {

        // Categories that are not listed fall out of the switch and are ignored. A null category
        // makes the string switch throw.
        switch (category) {
            case "GameStart":
                galdanoClient.trackGameStart();
                break;
            case "GameExit":
                galdanoClient.trackGameExit();
                break;
            case "AvatarCreation":
                galdanoClient.trackAvatarCreation();
                break;
            case "ShopAccess":
                galdanoClient.trackShopAccess();
                break;
            case "PurchaseInit":
                galdanoClient.trackPurchaseInit();
                break;
            case "PurchaseEnd":
                galdanoClient.trackPurchaseEnd();
                break;
            case "PurchasedItem":
                // PurchasedItem, GamePlayAchievement and SendFriendInvite expect a String value,
                // and any other type fails the cast.
                galdanoClient.trackPurchasedItem((String) value);
                break;
            case "OfferwallAccess":
                galdanoClient.trackOfferwallAccess();
                break;
            case "GetOfferwallCredits":
                // The value must be a Long here. An Integer or a null value fails.
                galdanoClient.trackGetOfferwallCredits((Long) value);
                break;
            case "GamePlayStarted":
                galdanoClient.trackGamePlayStarted();
                break;
            case "GamePlayEnded":
                galdanoClient.trackGamePlayEnded();
                break;
            case "GamePlayLevelUp":
                // Casting an Object to int unboxes an Integer, so a Long or a null value throws.
                galdanoClient.trackGamePlayLevelUp((int) value);
                break;
            case "GamePlayAchievement":
                galdanoClient.trackGamePlayAchievement((String) value);
                break;
            case "TutorialStarted":
                galdanoClient.trackTutorialStarted();
                break;
            case "TutorialEnd":
                galdanoClient.trackTutorialEnd();
                break;
            case "SendFriendInvite":
                galdanoClient.trackSendFriendInvite((String) value);
                break;
        }
    }
}
