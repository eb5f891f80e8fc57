/*
 * Passes every slider change to the panel, truncating the slider's float value to an int rate, so
 * the labels, population mark and gold estimate follow the slider as it moves.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TaxSliderListener extends ChangeListener {

   final TaxPanel panel;

   TaxSliderListener(TaxPanel panel) {
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent changeEvent, Actor actor) {
      panel.setTaxRate((int)panel.taxSlider.getValue());
   }
}
