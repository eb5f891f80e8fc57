/*
 * A pressable button holding one StyledTextImage label. setLabel removes the previous label before
 * adding the new one, and setText does nothing until a label has been set.
 */
package com.belrivio.sow.widgets;

public class LabelHolder extends PressableButton {

    private StyledTextImage label;

    public void setLabel(StyledTextImage label) {
        if (this.label != null) {
            this.label.remove();
        }
        this.label = label;
        addActor(label);
    }

    public void setText(String value) {
        if (label != null) {
            label.setText((CharSequence) value);
        }
    }

}
