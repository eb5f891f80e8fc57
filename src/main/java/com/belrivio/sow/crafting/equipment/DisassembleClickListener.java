/*
 * Asks the player to confirm disassembling the panel's equipment and, once confirmed, sends the
 * request. A tap builds a confirm dialog that names the item and its quality, with this object as
 * the confirm action. The dialog later calls run(), which passes a DisassembleCallback holding
 * this listener so the result can reach the panel's stage and lifecycle.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;

class DisassembleClickListener extends TapGestureListener implements Runnable {
    final EquipmentDetailPanel panel;

    @Override
    public void onTap(InputEvent event, float x, float y) {
        String title = TextManager.getText("ui", "equipment.disassemble.title");
        String message = TextManager.getText("ui", "equipment.disassemble.message", panel.equipment.getName(), panel.equipment.getQuality().getLocalizedName());
        DialogBuilder builder = new DialogBuilder(DialogType.CONFIRM)
                .title(title).message(message).onConfirm(this);
        builder.build().show(panel.getStage());
    }

    @Override
    public void run() {
        // Runs only from the dialog's confirm button, because the dialog was given this object as
        // its onConfirm action.
        PlayerActions.fetchEquipmentDetails(panel.equipment.getId(), new DisassembleCallback(this, panel.getStage()));
    }

    DisassembleClickListener(EquipmentDetailPanel panel) {
        this.panel = panel;
    }
}
