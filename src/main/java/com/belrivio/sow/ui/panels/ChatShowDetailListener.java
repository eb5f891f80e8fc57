/*
 * On tap, hands the chat item's link to Navigator.openPage with a null second argument. The item
 * is fixed when the listener is built, so each item needs its own listener.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.chat.ChatItem;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatShowDetailListener extends TapGestureListener {
   final ChatRoom owner;
   final ChatItem model;

   ChatShowDetailListener(ChatRoom owner, ChatItem m) {
      super();
      this.owner = owner;
      this.model = m;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      Navigator.openPage(this.model.getLink(), null);
   }
}
