/*
 * Lowers the tax slider by one per tap and ignores a tap that would go below the slider's minimum.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class DecreaseTaxListener extends TapGestureListener {

   final TaxPanel panel;

   DecreaseTaxListener(TaxPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // The cast truncates the slider value before subtracting, e.g. 12.0 becomes 11.
      int taxRate = (int) panel.taxSlider.getValue() - 1;
      if (taxRate >= panel.taxSlider.getMinValue()) {
         panel.taxSlider.setValue(taxRate);
      }
   }

}
