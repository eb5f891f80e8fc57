/*
 * On the game thread, decodes a "notice" event's JSON as a PushEvent and passes it to the chat
 * listener's handleEvent.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.common.model.event.PushEvent;

class NoticeTask implements Runnable {
    final ChatManager chat;
    final String text;

    NoticeTask(ChatManager chat, String text) {
        this.chat = chat;
        this.text = text;
    }

    @Override
    public void run() {
        PushEvent event = PushEvent.fromJson(text);
        chat.chatListener.handleEvent(event);
    }
}
