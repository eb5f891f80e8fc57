/*
 * Runs receiveMessage with notify true on the game thread, so listeners get the event for the
 * message's category.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.common.model.chat.ChatMessage;

class ReceivedChatTask implements Runnable {
    final ChatManager chat;
    final ChatMessage message;

    ReceivedChatTask(ChatManager chat, ChatMessage message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void run() {
        chat.receiveMessage(message, true);
    }
}
