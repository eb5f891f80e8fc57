/*
 * Forwards each private channel event's third argument, unparsed, to the chat manager's
 * dispatchNotice; other callbacks stay empty.
 */
package com.belrivio.sow.callback;

class RawValueAdapter extends NoOpListener {
    final ChatManager controller;

    RawValueAdapter(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String url, String value, String path) {
        controller.dispatchNotice(path);
    }
}
