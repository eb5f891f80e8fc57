/*
 * Scrolling screen that lists whisper conversations for the player of the city given in setData.
 * setData must run before onStart, because the adapter reads player and configure uses container3.
 * onStart builds a fresh WhisperChatListAdapter and subscribes to WhisperChatLogReceived. Each
 * such event rebuilds the adapter so new messages show, and onStop unsubscribes. configure always
 * receives the one WhisperChatListener made per screen.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.visual.GameEvent;

public class WhisperChatScreen extends ScrollList implements com.belrivio.sow.visual.GameEventListener {
   Player player;
   private City city;
   UiNode container3;
   /**
    * Typed as the gameplay GameEventListener, which is a different interface from the visual one
    * this screen implements.
    */
   private GameEventListener listener = new WhisperChatListener(this);

   public void setData(City data, UiNode container) {
      this.city = data;
      this.player = data.getPlayer();
      this.container3 = container;
   }

   @Override
   public void onStart() {
      super.onStart();
      this.setAdapter(new WhisperChatListAdapter(this));
      this.configure(this.container3, this.listener);
      GameServices.getResourceManager().addListener(GameEvent.WhisperChatLogReceived, this);
   }

   @Override
   public void onStop() {
      super.onStop();
      // Pairs with the addListener in onStart, so no rebuild happens while the screen is stopped.
      GameServices.getResourceManager().removeListener(GameEvent.WhisperChatLogReceived, this);
   }

   @Override
   public void onEvent(GameEvent event, Object data) {
      switch(event) {
      case WhisperChatLogReceived:
         // A new adapter re-reads every whisper history and re-sorts the partners, then configure
         // is applied again.
         this.setAdapter(new WhisperChatListAdapter(this));
         this.configure(this.container3, this.listener);
         break;
      default:
         break;
      }
   }
}
