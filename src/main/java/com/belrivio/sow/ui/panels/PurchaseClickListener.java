/*
 * Tap handler on an affordable purchase button that asks the player to confirm in a dialog; on
 * confirm, PurchaseConfirmTask sends the purchase. It keeps the deal id for the server request and
 * the row index, which PurchaseResultCallback later uses to find the row to replace.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;

class PurchaseClickListener extends TapGestureListener {
    final MerchantWindow window;
    final int dealId;
    final int dealIndex;

    PurchaseClickListener(MerchantWindow window, int dealId, int dealIndex) {
        this.window = window;
        this.dealId = dealId;
        this.dealIndex = dealIndex;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        DialogBuilder builder = new DialogBuilder(DialogType.CONFIRM);
        builder.title(TextManager.getText("ui", "merchant.dialog.accept.title"));
        builder.message(TextManager.getText("ui", "merchant.dialog.accept.desc"));

        builder.onConfirm(new PurchaseConfirmTask(this));
        builder.build().show(window.getStage());
    }
}
