/*
 * Handles each subscription event by parsing its third argument through the chat manager and
 * handing the result to dispatchToMain.
 */
package com.belrivio.sow.callback;

import com.pusher.client.channel.SubscriptionEventListener;

class ParsedValueHandler2 implements SubscriptionEventListener {
    final ChatManager controller;

    ParsedValueHandler2(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String url, String value, String path) {
        // The first two arguments are ignored.
        controller.dispatchToMain(controller.parseMessage(path));
    }
}
