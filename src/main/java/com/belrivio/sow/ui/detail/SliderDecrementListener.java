/*
 * On each tap, truncates the slider's value to an int and lowers it by one.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.ui.input.TapGestureListener;

final class SliderDecrementListener extends TapGestureListener {

  final Slider slider;

  SliderDecrementListener(Slider slider) {
    this.slider = slider;
  }

  @Override public void onTap(InputEvent event, float x, float y) {
    int i = (int) slider.getValue();
    // The floor checked is 0, not the slider's minimum. For example, 2.7 truncates to 2 and
    // becomes 1.
    if (i > 0) {
      slider.setValue(--i);
    }
  }

}
