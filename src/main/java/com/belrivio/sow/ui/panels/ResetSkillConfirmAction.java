/*
 * Runs the lord skill reset with the reset item's id, then rebuilds the panel's tree at once,
 * reaching the panel through the listener that opened the dialog.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;

class ResetSkillConfirmAction implements Runnable {
    final ResetSkillClickListener listener;

    ResetSkillConfirmAction(final ResetSkillClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlayerActions.removeLordSkill(Item.ITEM_RESET_LORD_SKILL.getId());
        this.listener.panel.refreshSkills();
    }
}
