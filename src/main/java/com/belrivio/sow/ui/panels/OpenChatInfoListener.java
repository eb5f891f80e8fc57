package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.BanUserDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Opens a fresh BanUserDialog on every tap, bound to the chat room's world.
 */
class OpenChatInfoListener extends TapGestureListener {
   final ChatRoom owner;

   OpenChatInfoListener(ChatRoom owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      BanUserDialog dialog = new BanUserDialog();
      // The world is bound before show, so the dialog has it when it first appears.
      dialog.bind(this.owner.world);
      dialog.show(this.owner.getStage());
   }
}
