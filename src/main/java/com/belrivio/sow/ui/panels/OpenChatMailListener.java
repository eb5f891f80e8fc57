/*
 * On tap, builds a new SupportDialog, opens it with the chat room's world and presenter, then
 * shows it on the room's stage. A fresh dialog is made on every tap.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.SupportDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenChatMailListener extends TapGestureListener {
   final ChatRoom owner;

   OpenChatMailListener(ChatRoom owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      SupportDialog dialog = new SupportDialog();
      dialog.open(this.owner.world, this.owner.getPresenter());
      dialog.show(this.owner.getStage());
   }
}
