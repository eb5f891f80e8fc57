/*
 * A one-shot scene2d action that rebuilds the buff dialog when it runs.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class BuffRefreshAction extends Action {
    final BuffDialog dialog;

    BuffRefreshAction(final BuffDialog d) {
        dialog = d;
    }

    @Override
    public boolean act(float delta) {
        dialog.refresh();
        // Returning true marks the action done after this single call, so the refresh happens
        // once.
        return true;
    }
}
