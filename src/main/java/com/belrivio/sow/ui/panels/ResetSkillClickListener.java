/*
 * Asks the player to confirm a lord skill reset; nothing changes until ResetSkillConfirmAction
 * runs on confirm.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;

class ResetSkillClickListener extends TapGestureListener {
    final LordSkillPanel panel;

    ResetSkillClickListener(final LordSkillPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        int id = Item.ITEM_RESET_LORD_SKILL.getId();
        DialogBuilder builder = new DialogBuilder(DialogType.CONFIRM);
        builder.title(TextManager.getText("ui", "lord.skill.reset.title"));
        builder.onConfirm(new ResetSkillConfirmAction(this));
        // The message names the cost of the reset. If the inventory holds the reset item, it gives
        // the item's title and owned count; otherwise it gives the cash price, the same price
        // shown on the panel's reset button.
        if (this.panel.player.getInventory().hasItem(id)) {
            builder.message(TextManager.getText("ui", "lord.skill.reset.use.item", Item.ITEM_RESET_LORD_SKILL.getTitle(), this.panel.player.getInventory().getItemCount(id)));
        } else {
            builder.message(TextManager.getText("ui", "lord.skill.reset.use.cash", Item.ITEM_RESET_LORD_SKILL.getPrice()));
        }
        builder.build().show(this.panel.getStage());
    }
}
