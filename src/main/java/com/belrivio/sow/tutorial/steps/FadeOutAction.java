package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Ends the dialog task once the fade-out is done
 */
class FadeOutAction extends Action {
    final DialogTask dialog;

    FadeOutAction(DialogTask dialog) {
        this.dialog = dialog;
    }

    @Override public boolean act(float delta) {
        dialog.finish();
        // Returning true completes the action after a single act call.
        return true;
    }
}
