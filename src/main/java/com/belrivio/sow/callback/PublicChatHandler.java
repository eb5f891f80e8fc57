/*
 * Parses "chat" events on the alliance presence channel and posts the result to the game thread. A
 * parse failure yields null, which receiveMessage drops.
 */
package com.belrivio.sow.callback;

class PublicChatHandler extends NoOpChatListener {
    final ChatManager chat;

    PublicChatHandler(ChatManager chat) {
        this.chat = chat;
    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {
        chat.dispatchToMain(chat.parseMessage(data));
    }
}
