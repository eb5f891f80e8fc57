/*
 * On any event it receives, opens a new whisper ChatRoom for the id the event carries, with an
 * empty name and the screen's container, and pushes it as a page. The event type is not checked.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;

class WhisperChatListener implements GameEventListener {
   final WhisperChatScreen owner;

   WhisperChatListener(WhisperChatScreen owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onEvent(GameEvent event) {
      int partnerId = event.getId();
      ChatRoom room = new ChatRoom();
      room.setup(ChatChannel.WHISPER, partnerId, "", this.owner.container3);
      this.owner.getLifecycle().pushPage(room);
   }
}
