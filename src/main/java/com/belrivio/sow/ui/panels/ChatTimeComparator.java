/*
 * Orders whisper partner ids by the time of each partner's latest message in the adapter's
 * latestById map, newest first.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.chat.ChatMessage;

import java.util.Comparator;

class ChatTimeComparator implements Comparator {
   final WhisperChatListAdapter adapter;
   final WhisperChatScreen screen;

   ChatTimeComparator(WhisperChatListAdapter owner, WhisperChatScreen screen) {
      this.adapter = owner;
      this.screen = screen;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareByTime((Integer)first, (Integer)second);
   }

   public int compareByTime(Integer first, Integer second) {
      // Subtracts the first time from the second. For times 100 and 200 the result is 100, so the
      // partner at 200 sorts first. Both ids must be keys in latestById.
      return ((ChatMessage)this.adapter.latestById.get(second)).time - ((ChatMessage)this.adapter.latestById.get(first)).time;
   }
}
