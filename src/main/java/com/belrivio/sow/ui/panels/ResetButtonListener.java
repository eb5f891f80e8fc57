/*
 * Tap handler on the reset button that shows a confirm dialog with the reset title and
 * description. On confirm, ResetConfirmTask sends the reset request, and its callback redraws
 * every deal row.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;

class ResetButtonListener extends TapGestureListener {
    final MerchantWindow window;

    ResetButtonListener(MerchantWindow window) {
        this.window = window;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        DialogBuilder builder = new DialogBuilder(DialogType.CONFIRM);
        builder.title(TextManager.getText("ui", "merchant.dialog.reset.title"));
        builder.message(TextManager.getText("ui", "merchant.dialog.reset.desc"));

        builder.onConfirm(new ResetConfirmTask(this));
        builder.build().show(window.getStage());
    }
}
