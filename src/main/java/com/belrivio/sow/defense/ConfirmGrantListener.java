/*
 * Opens the troop-priority dialog for one troop type when tapped. The dialog gets the page's
 * strategy for that type and a ResetGrantFlagsTask, which, when the dialog runs it, marks the page
 * as changed and due for refresh.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.ui.dialog.DefenseTroopPriorityDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ConfirmGrantListener extends TapGestureListener {
    private TroopType target;
    final DefenseStrategyPage screen;

    public ConfirmGrantListener(DefenseStrategyPage screen, TroopType target) {
        this.screen = screen;
        this.target = target;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        DefenseTroopPriorityDialog d = new DefenseTroopPriorityDialog();
        // The dialog is filled with its data first and only then attached to the page's stage.
        d.show(screen.strategies.get(target), new ResetGrantFlagsTask(this));
        d.show(screen.getStage());
    }
}
