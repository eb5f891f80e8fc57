/*
 * Applies a typed troop amount to the count slider when the text field's input callback fires, and
 * corrects the field text for input that is not a number or is out of range.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.widgets.HintTextField;

/** Change the troop amount via the text input */
class TrainAmountFieldListener implements DialogListener {

    final TroopSelectWidget parent;

    TrainAmountFieldListener(/* in */ TroopSelectWidget parent) {
        this.parent = parent;
    }

    @Override
    public void onOpen(HintTextField field) {
        int value = 0;
        String number = field.getTextString().trim();
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException n) {
            // Text that is empty or not a number counts as 0, and the field is reset to 0.
            value = 0;
            parent.trainAmountField.setText((CharSequence) "0");
        }
        int clamped = CommonUtils.clampInt(value, (int)parent.countSlider.getMinValue(), (int)parent.countSlider.getMaxValue());
        if (value != clamped) {
            parent.trainAmountField.setText((CharSequence) String.valueOf(clamped));
        }
        // The slider gets the unclamped value, and setValue keeps it inside the range, so 250
        // against a max of 100 leaves both the slider and the field at 100.
        parent.countSlider.setValue(value);
    }

    @Override
    public void onClose(HintTextField field) {

    }
}
