/*
 * Interval action that rotates the chat room's banner through its messages. It flips between two
 * banner widgets, so the next message is drawn into the one not currently shown. It reads and
 * writes the room's bannerSlot, currentBanner and banners, and returns true once the message list
 * is empty.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.chat.ChatItem;

class ChatTabCycleTask extends IntervalAction {
   final ChatRoom owner;

   ChatTabCycleTask(ChatRoom owner, float interval, boolean repeat) {
      super(interval, repeat);
      this.owner = owner;
   }

   @Override
   public boolean update(float delta) {
      boolean finished = false;
      advance: {
         if(this.owner.chatMessages.size() != 0) {
            int previousSlot = this.owner.bannerSlot;
            // The slot wraps around: with three messages, slot 2 becomes 0. With one message the
            // slot stays 0, so nothing is redrawn.
            this.owner.bannerSlot = (this.owner.bannerSlot + 1) % this.owner.chatMessages.size();
            if(previousSlot != this.owner.bannerSlot) {
               // Toggles between banner 0 and banner 1.
               this.owner.currentBanner = 1 - this.owner.currentBanner;
               this.owner.populateBanner(this.owner.banners[this.owner.currentBanner], (ChatItem)this.owner.chatMessages.get(this.owner.bannerSlot), true);
               break advance;
            }
         } else {
            finished = true;
            return finished;
         }

         finished = false;
      }

      return finished;
   }
}
