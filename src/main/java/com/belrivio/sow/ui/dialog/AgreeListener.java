/*
 * Handles the agree tap on the terms dialog: it goes on only when both the terms and the privacy
 * checkboxes are checked, and otherwise shows an alert.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class AgreeListener extends TapGestureListener {
    final TermsDialog owner;

    AgreeListener(TermsDialog termsDialog) {
        this.owner = termsDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Both boxes are required. The dialog is dismissed before onAgree runs, so the callback
        // starts with the dialog already closed.
        if (owner.termsButton.isChecked() && owner.privacyButton.isChecked()) {
            PlayerActions.refreshBookmarks();
            owner.dismiss();
            owner.onAgree.run();
        } else {
            Dialog.alert(
                    TextManager.getText("ui", "terms.agree.message"))
                    .show(owner.getStage());
        }
    }
}
