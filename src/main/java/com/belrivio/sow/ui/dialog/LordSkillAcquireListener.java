/*
 * Tap handler for the acquire button: it assigns the dialog's skill through the player actions,
 * then refreshes the dialog so level, gauges and button state are redrawn from the re-read city.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class LordSkillAcquireListener extends TapGestureListener {
    final LordSkillDialog dialog;

    LordSkillAcquireListener(LordSkillDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.setLordSkill(dialog.skill.getId());
        dialog.refresh();
    }
}
