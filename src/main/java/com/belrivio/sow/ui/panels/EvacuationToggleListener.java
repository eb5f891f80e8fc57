/*
 * Reacts to a tap on the allow-evacuation button by sending the button's checked state through
 * PlayerActions as the evacuation strategy and showing a toast for the on or off state.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.Toast2;

class EvacuationToggleListener extends TapGestureListener {

   final ShelterEvacuationPanel panel;

   final Button allowButton;

   EvacuationToggleListener(ShelterEvacuationPanel panel, Button allowButton) {
      super();
      this.panel = panel;
      this.allowButton = allowButton;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      PlayerActions.setEvacuationStrategy(allowButton.isChecked());
      // The same isChecked reading picks the toast, so the message matches the value that was just
      // sent.
      if (allowButton.isChecked()) {
         Toast2.show(TextManager.getText("ui", "shelter.allowEvacuation.on"));
      } else {
         Toast2.show(TextManager.getText("ui", "shelter.allowEvacuation.off"));
      }
   }
}
