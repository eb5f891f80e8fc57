/*
 * An action whose act always returns false, so it keeps running; once more than one second of
 * delta time has built up, it resets the panel's timer and refreshes the idle-population bar.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;

class TaxAnimation extends Action {

   final TaxPanel panel;

   TaxAnimation(TaxPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean act(float v) {
      panel.animationTimer += v;
      if (panel.animationTimer > 1) {
         panel.animationTimer = 0;
         panel.updateIdleBar();
      }
      return false;
   }
}
