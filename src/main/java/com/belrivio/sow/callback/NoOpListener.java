/*
 * Gives every Pusher private channel callback an empty body, so subclasses override only the
 * events they need and silently ignore subscription success and authentication failures.
 */
package com.belrivio.sow.callback;

import com.pusher.client.channel.PrivateChannelEventListener;

/**
 * <p>
 * No-op implementation of {@link PrivateChannelEventListener}.
 */
public class NoOpListener implements PrivateChannelEventListener {
    @Override
    public void onSubscriptionSucceeded(String errorCode) {
    }

    @Override
    public void onEvent(String url, String status, String path) {
    }

    @Override
    public void onAuthenticationFailure(String url, Exception exception) {
    }
}
