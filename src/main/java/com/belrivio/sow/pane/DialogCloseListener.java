/*
 * Tap listener for a dialog's close actor; it dismisses only while the dialog is attached to a
 * stage, so taps after removal do nothing.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class DialogCloseListener extends TapGestureListener {
	final Dialog dialog;
	
	DialogCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (dialog.getStage() != null) {
            dialog.dismiss();
        }
    }
}
