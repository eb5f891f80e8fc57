/*
 * On the game thread, decodes the JSON as an AllianceMessage and passes it to the chat listener's
 * handleAllianceEvent. Nothing happens if init set no listener.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.common.model.event.AllianceMessage;

class GameNoticeTask implements Runnable {
    final ChatManager chat;
    final String text;

    GameNoticeTask(ChatManager chat, String text) {
        this.chat = chat;
        this.text = text;
    }

    @Override
    public void run() {
        if (chat.chatListener != null) {
            AllianceMessage event = AllianceMessage.fromJson(text);
            chat.chatListener.handleAllianceEvent(event);
        }
    }
}
