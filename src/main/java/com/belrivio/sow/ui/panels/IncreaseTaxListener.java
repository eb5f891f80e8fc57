/*
 * Raises the tax slider by one per tap and ignores a tap that would pass the slider's maximum.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class IncreaseTaxListener extends TapGestureListener {

   final TaxPanel panel;

   IncreaseTaxListener(TaxPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onTap(InputEvent event, float x, float y) {
      // The cast truncates the slider value before adding, e.g. 12.0 becomes 13.
      int taxRate = (int) panel.taxSlider.getValue() + 1;
      if (taxRate <= panel.taxSlider.getMaxValue()) {
         panel.taxSlider.setValue(taxRate);
      }
   }
}
