/*
 * Interval action, built with an interval of 15.0, that rewrites each registered label's text with
 * its chat message's time. Labels are the map keys, so registering the same label again replaces
 * its message. unregister ignores null.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.HashMap;
import java.util.Map;

class WhisperTimerTask extends IntervalAction {
   final ChatRoom owner;
   private HashMap<StyledTextImage, ChatMessage> entries = new HashMap<>();

   public WhisperTimerTask(ChatRoom owner) {
      super(15.0F);
      this.owner = owner;
   }

   public void register(ChatMessage message, StyledTextImage label) {
      this.entries.put(label, message);
   }

   public void unregister(StyledTextImage label) {
      if(label != null) {
         this.entries.remove(label);
      }

   }

   @Override
   public boolean update(float delta) {
      // Every registered label is refreshed on each run until it is unregistered.
      for (Map.Entry<StyledTextImage, ChatMessage> entry : this.entries.entrySet()) {
         entry.getKey().setText((CharSequence) TextFormatter.formatDateTime(GameClock.getMillisAt(entry.getValue().time)));
      }

      return false;
   }
}
