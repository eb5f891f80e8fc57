/*
 * Handles each subscription event by parsing its third argument through the chat manager and
 * handing the result to dispatchToMain.
 */
package com.belrivio.sow.callback;

import com.pusher.client.channel.SubscriptionEventListener;

class ParsedValueHandler implements SubscriptionEventListener {
    final ChatManager controller;

    ParsedValueHandler(ChatManager chatManager) {
        controller = chatManager;
    }

    @Override
    public void onEvent(String url, String value, String path) {
        // The first two arguments are ignored.
        controller.dispatchToMain(controller.parseMessage(path));
    }
}
