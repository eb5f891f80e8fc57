/*
 * Result handler for a parent referrer code check. On success it rebuilds the page. On failure it
 * shows an alert and resets the field to the stored parent id, or to empty text when none is
 * stored. The field named page holds the tap listener, so page.page reaches the referrer page.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.HintTextField;

class ParentIdCallback extends OverlayCallback<Boolean> {
    final ParentInputListener page;
    final HintTextField referrerField;

    ParentIdCallback(ParentInputListener page, Stage stage, HintTextField referrerField) {
        super(stage);
        this.page = page;
        this.referrerField = referrerField;
    }

    @Override
    public void setResult(Boolean valid) {
        if (!valid) {
            Dialog.alert(TextManager.getText("referrer", "invalid_parent")).show(page.page.getStage());
            referrerField.setText(page.page.player.getReferrer().getParentId() != null ? (CharSequence) page.page.player.getReferrer().getParentId() : "");
        }
        else {
            page.page.refresh();
        }
    }
}
