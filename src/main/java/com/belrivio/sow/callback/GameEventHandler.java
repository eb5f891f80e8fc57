/*
 * Passes the raw data of "game" events on the alliance presence channel to dispatchGameEvent,
 * which decodes it on the game thread.
 */
package com.belrivio.sow.callback;

class GameEventHandler extends NoOpChatListener {
    final ChatManager chat;

    GameEventHandler(ChatManager chat) {
        this.chat = chat;
    }

    @Override
    public void onEvent(String channelName, String eventName, String data) {
        chat.dispatchGameEvent(data);
    }
}
