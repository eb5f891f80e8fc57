/*
 * Tap listener for dialog buttons that dismisses the dialog and then passes the tap to the
 * superclass with the stored action.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.RunnableTouchListener;

class DialogButtonListener extends RunnableTouchListener {
    final DialogBuilder builder;
    final Dialog dialog;
    
    DialogButtonListener(DialogBuilder builder, Runnable action, Dialog dialog) {
        super(action);
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Dismissing first means the dialog, unless persistent, is already off the screen stack
        // when the action runs.
        dialog.dismiss();
        super.onTap(event, x, y);
    }
}
