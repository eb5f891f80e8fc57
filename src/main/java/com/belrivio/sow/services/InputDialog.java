/*
 * Platform text input tied to HintTextField widgets: show, hide, clear, and a DialogListener for
 * each field.
 */
package com.belrivio.sow.services;

import com.belrivio.sow.widgets.HintTextField;

public interface InputDialog {
    void clear();
    void hide(HintTextField field);
    void show(HintTextField field);
    void setOnTextInputListener(HintTextField field, DialogListener listener);
}
