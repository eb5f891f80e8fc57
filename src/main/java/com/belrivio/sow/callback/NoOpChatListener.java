/*
 * Implements the presence-channel listener callbacks as empty methods. It is passed as the
 * subscription listener where events are not needed, and serves as the base for handlers that
 * override only onEvent. Authentication failures are ignored here.
 */
package com.belrivio.sow.callback;

import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.User;

import java.util.Set;

public class NoOpChatListener implements PresenceChannelEventListener {
    @Override
    public void onUsersInformationReceived(String channelName, Set<User> members) {

    }

    @Override
    public void userSubscribed(String s, User m) {

    }

    @Override
    public void userUnsubscribed(String s, User m) {

    }

    @Override
    public void onAuthenticationFailure(String s, Exception e) {

    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {

    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {

    }
}
