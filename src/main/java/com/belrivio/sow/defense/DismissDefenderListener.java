/*
 * Opens the hero dialog for an occupied defender slot with a dismiss action attached. The dialog
 * carries a DismissConfirmListener for the same page and slot, so the slot is cleared only after
 * the dismiss is confirmed.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.dialog.HeroDialogBuilder;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissDefenderListener extends TapGestureListener {
    final DefenseStrategyPage page;
    private Hero defender;
    private int slot;

    public DismissDefenderListener(DefenseStrategyPage page, Hero defender, int slot) {
        this.page = page;
        this.defender = defender;
        this.slot = slot;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // super.onTap is not called here, unlike the other tap listeners in this package.
        new HeroDialogBuilder()
                .setDismissText(TextManager.getText("ui", "wall.dismissDefender"))
                .setDismissListener(new DismissConfirmListener(page, slot))
                .build(defender)
                .show(page.getStage());
    }
}
