/*
 * One-shot action that sets a fixed text on the wonder status label. Returning true from act ends
 * it after its first run.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class SetLabelTextAction extends Action {

    final WonderStatusAction owner;
    private String text;

    public SetLabelTextAction(WonderStatusAction wonderStatusAction, String status) {
        owner = wonderStatusAction;
        text = status;
    }

    @Override
    public boolean act(float delta) {
        owner.statusLabel.setText(text);
        return true;
    }
}
