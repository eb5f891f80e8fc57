/*
 * Orders messages by ascending time. Comparing time 100 with 40 gives 60, a positive result, so
 * the message at 40 sorts first.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.common.model.chat.ChatMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {
    final HistoryCallback callback;

    MessageTimeComparator(HistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByTime((ChatMessage) arg0, (ChatMessage) arg1);
    }

    public int compareByTime(ChatMessage m1, ChatMessage m2) {
        return m1.time - m2.time;
    }
}
