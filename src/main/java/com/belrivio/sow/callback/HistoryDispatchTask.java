/*
 * Replays the sorted history through receiveMessage with notify false, so no per-message events
 * fire, then dispatches a single ChatHistoryUpdated. In ascending order each capped log ends up
 * with its newest 30 messages.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.visual.GameEvent;

import java.util.ArrayList;

class HistoryDispatchTask implements Runnable {
    final HistoryCallback callback;
    final ArrayList messages;

    HistoryDispatchTask(HistoryCallback callback, ArrayList messages) {
        this.callback = callback;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (Object msg : messages) {
            callback.chat.receiveMessage((ChatMessage) msg, false);
        }
        GameServices.getResourceManager().dispatch(GameEvent.ChatHistoryUpdated);
    }
}
