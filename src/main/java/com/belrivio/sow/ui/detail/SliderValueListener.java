/*
 * On every change of the slider, writes the slider's value, truncated to an int, into the text
 * field.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.belrivio.sow.widgets.HintTextField;

import java.text.MessageFormat;

final class SliderValueListener extends ChangeListener {

  final Slider slider;
  final HintTextField label;

  SliderValueListener(Slider slider, HintTextField label) {
    this.slider = slider;
    this.label = label;
  }

  @Override public void changed(ChangeEvent event, Actor actor) {
    int value = (int) slider.getValue();
    // MessageFormat formats the number with the default locale's grouping, so 1250 can show as
    // "1,250"; SliderDialogListener strips those commas again.
    label.setText((CharSequence) MessageFormat.format("{0}", value));
  }
}
