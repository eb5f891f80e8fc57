/*
 * Confirms and performs the sale of the panel's equipment. A tap shows a confirm dialog with the
 * item's name and value. Confirming calls run(), which sends the sell request and closes the pages
 * straight away without waiting for a reply.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;

class SellClickListener extends TapGestureListener implements Runnable {

    final EquipmentDetailPanel panel;

    @Override
    public void onTap(InputEvent event, float x, float y) {
        String title = TextManager.getText("ui", "equipment.sell.title");
        // The value shown here is the same figure the detail panel lists as the sell price.
        String message = TextManager.getText("ui", "equipment.sell.message", panel.equipment.getName(), panel.equipment.getValue());
        DialogBuilder builder = new DialogBuilder(DialogType.CONFIRM)
                .title(title).message(message).onConfirm(this);
        builder.build().show(panel.getStage());
    }

    @Override
    public void run() {
        PlayerActions.sellEquipment(panel.equipment.getId());
        panel.getLifecycle().disposePages();
    }

    SellClickListener(EquipmentDetailPanel panel) {
        this.panel = panel;
    }
}
