/*
 * Handles a tap on the tax confirm button: sends the panel's current rate through PlayerActions,
 * then rebuilds the panel.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;

class ConfirmTaxListener extends TapGestureListener {

   final TaxPanel panel;

   ConfirmTaxListener(TaxPanel panel) {
      this.panel = panel;
   }


   @Override
   public void onTap(InputEvent event, float x, float y) {
      PlayerActions.setTaxRate(panel.getTaxRate());
      panel.build();
      // build replaces the slider actor and reassigns taxSlider, so the new slider has to be bound
      // to the scroll pane again.
      UiHelper.bindSliderToScroll(panel.taxSlider, panel.getLifecycle().getScrollPane());
      UiHelper.layoutInScrollPane(panel);
   }
}
