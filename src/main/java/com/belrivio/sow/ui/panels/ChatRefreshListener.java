/*
 * On tap, calls the owning chat room's sendMessage and does nothing else.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatRefreshListener extends TapGestureListener {
   final ChatRoom owner;

   ChatRefreshListener(ChatRoom owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      this.owner.sendMessage();
   }
}
