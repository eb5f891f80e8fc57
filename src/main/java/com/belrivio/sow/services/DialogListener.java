/*
 * Callbacks for when a platform text input opens or closes for a field.
 */
package com.belrivio.sow.services;

import com.belrivio.sow.widgets.HintTextField;

public interface DialogListener {
    void onOpen(HintTextField field);
    void onClose(HintTextField field);
}
