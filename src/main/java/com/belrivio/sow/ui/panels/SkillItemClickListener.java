/*
 * Opens a LordSkillDialog for one skill icon in LordSkillPanel. The skill is looked up by id on
 * each tap rather than when the listener is made, and the dialog is shown on the panel's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.ui.dialog.LordSkillDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class SkillItemClickListener extends TapGestureListener {
    final LordSkillPanel panel;
    final int skillId;

    SkillItemClickListener(final LordSkillPanel panel, final int skillId) {
        super();
        this.panel = panel;
        this.skillId = skillId;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        LordSkillDialog dialog = new LordSkillDialog();
        dialog.setSkill(LordSkill.findById(this.skillId));
        dialog.show(this.panel.getStage());
    }
}
