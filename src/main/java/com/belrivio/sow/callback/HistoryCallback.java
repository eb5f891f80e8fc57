/*
 * Handles the server's chat log. It clears every local log right away, in the callback, then sorts
 * the messages by ascending time and posts them to the game thread as one HistoryDispatchTask.
 * Replaying oldest first lets trimming keep the newest messages.
 */
package com.belrivio.sow.callback;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;

class HistoryCallback extends NetCallback<ChatMessage[]> {
    final ChatManager chat;

    HistoryCallback(ChatManager chat) {
        this.chat = chat;
    }

    @Override
    public void setResult(ChatMessage[] log) {
        chat.clearMessages();

        ArrayList<ChatMessage> messages = new ArrayList<>();
        Collections.addAll(messages, log);
        Collections.sort(messages, new MessageTimeComparator(this));
        Gdx.app.postRunnable(new HistoryDispatchTask(this, messages));
    }
}
