/*
 * Callback owned by a PlayerNameChangeListener and built with the given stage. On success it asks
 * the owner's dialog lifecycle to dismiss. Every other outcome is left to OverlayCallback.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class ChatPlayerResultHandler extends OverlayCallback<Void> {
   final PlayerNameChangeListener owner;

   ChatPlayerResultHandler(PlayerNameChangeListener owner, Stage stage) {
      super(stage);
      this.owner = owner;
   }

   @Override
   public void onSuccess(Void result) {
      this.owner.dialog.getLifecycle().tryDismiss();
   }
}
