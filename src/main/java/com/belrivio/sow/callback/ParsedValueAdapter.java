/*
 * Turns each private channel event into a parsed message and passes it to the chat manager's
 * dispatchToMain; other callbacks stay empty.
 */
package com.belrivio.sow.callback;

class ParsedValueAdapter extends NoOpListener {
    final ChatManager controller;

    ParsedValueAdapter(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String url, String value, String path) {
        // Only the third argument is parsed.
        controller.dispatchToMain(controller.parseMessage(path));
    }
}
