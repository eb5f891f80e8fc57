/*
 * Forwards each subscription event's third argument, unparsed, to the chat manager's
 * dispatchNotice.
 */
package com.belrivio.sow.callback;

import com.pusher.client.channel.SubscriptionEventListener;

class RawValueListener implements SubscriptionEventListener {
    final ChatManager controller;

    RawValueListener(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String url, String value, String path) {
        // No parsing happens here, unlike the parsed-value handlers.
        controller.dispatchNotice(path);
    }
}
