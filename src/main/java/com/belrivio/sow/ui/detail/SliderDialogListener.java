/*
 * When the dialog opens, parses the text field's number into the slider; closing it does nothing.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.widgets.HintTextField;

final class SliderDialogListener implements DialogListener {

  final Slider slider;

  SliderDialogListener(Slider slider) {
    this.slider = slider;
  }

  @Override public void onOpen(HintTextField textField) {
    // Commas are stripped so that "1,250" parses as 1250. Empty or non-numeric text makes parseInt
    // throw NumberFormatException.
    String text = textField.getTextString().replaceAll(",", "");
    int i = Integer.parseInt(text);
    slider.setValue(i);
  }

  @Override public void onClose(HintTextField textField) {

  }
}
