/*
 * Dialog callback that finishes its TextInputStep when the input dialog closes, or when it opens
 * on a field whose text already differs from the originalText saved at step start.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.widgets.HintTextField;

class TextInputListener implements DialogListener {
    final TextInputStep step;

    TextInputListener(TextInputStep step) {
        this.step = step;
    }

    @Override
    public void onOpen(HintTextField field) {
        if (!field.getTextString().equals(step.originalText)) {
            step.finish();
        }
    }

    @Override
    public void onClose(HintTextField field) {
        step.finish();
    }
}
