/*
 * On each tap, truncates the slider's value to an int and raises it by one while it is below the
 * maximum.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.ui.input.TapGestureListener;

final class SliderIncrementListener extends TapGestureListener {

  final Slider slider;

  SliderIncrementListener(Slider slider) {
    this.slider = slider;
  }

  @Override public void onTap(InputEvent event, float x, float y) {
    int i = (int) slider.getValue();
    // For example, with a maximum of 10, a value of 9.5 truncates to 9 and is set to 10.
    if (i< slider.getMaxValue()) {
      slider.setValue(++i);
    }
  }
}
