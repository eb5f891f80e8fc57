/*
 * Handles a tap on the shelter confirm button by sending the per-troop evacuation counts through
 * PlayerActions and showing a success toast.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.Toast2;

class ConfirmTroopsListener extends TapGestureListener {
   final ShelterEvacuationPanel panel;

   ConfirmTroopsListener(ShelterEvacuationPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // A total equal to the capacity is accepted; any larger total makes the tap do nothing.
      if (panel.shelterCapacity >= panel.countAssignedTroops()) {
         PlayerActions.setEvacuationTroops(panel.getAssignments());
         Toast2.show(TextManager.getText("ui", "shelter.troops.confirm.success"));
      }

   }
}
