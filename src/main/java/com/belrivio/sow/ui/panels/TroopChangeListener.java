/*
 * When any evacuation row's count changes, lowers the other non-empty rows until the assigned
 * total fits the shelter capacity, then refreshes the total label and the confirm button.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.belrivio.sow.building.TroopSelectWidget;

class TroopChangeListener extends ChangeListener {

   final ShelterEvacuationPanel panel;

   TroopChangeListener(ShelterEvacuationPanel panel) {
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent changeEvent, Actor actor) {
      // The flag keeps the count changes made below from re-entering this listener
      if (!ShelterEvacuationPanel.rebalancing) {
         ShelterEvacuationPanel.rebalancing = true;
         int total = panel.countAssignedTroops();
         // Lower the other non-empty rows until the total fits into the shelter
         while (panel.shelterCapacity < total) {
            int possibleSources = 0;
            for (TroopSelectWidget widget : panel.troopSelectViews.values()) {
               // Rows that match the changed actor through isCountSlider are left alone, so the
               // player's new value stands.
               if (!widget.isCountSlider(actor) && widget.getCount() != 0) {
                  possibleSources++;
               }
            }
            // Spreads the excess evenly, at least 1 each, e.g. 10 over capacity across 3 rows
            // lowers each by 3; the outer loop repeats until the total fits.
            int decrement = Math.max(1, (total - panel.shelterCapacity) / possibleSources);
            for (TroopSelectWidget widget : panel.troopSelectViews.values()) {
               if (!widget.isCountSlider(actor) && widget.getCount() != 0) {
                  int count = widget.getCount();
                  int newCount = Math.max(0, count - decrement);
                  widget.setCount(newCount);
                  total -= (count - newCount);
                  // Stops part-way through a pass once the total fits, so later rows are not
                  // lowered for no need.
                  if (total <= panel.shelterCapacity) {
                     break;
                  }
               }
            }
         }
         panel.updateTroopCount();
         // Cleared only after the update, so the next change the player makes is handled again.
         ShelterEvacuationPanel.rebalancing = false;
      }
   }
}
