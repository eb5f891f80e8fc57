/*
 * Reads the redeem code from the configuration page on tap, checks its length and submits it
 * through PlayerActions.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class RedeemListener extends TapGestureListener {

    final ConfigPanel panel;
    final PaneGroup root;

    RedeemListener(ConfigPanel panel, PaneGroup root) {
        super();
        this.panel = panel;
        this.root = root;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        HintTextField input = (HintTextField) root.findActor("redeemCode");

        // Surrounding whitespace is trimmed before counting, so padded input with 15 inner
        // characters passes. Codes of 14 or 16 characters show the invalid-coupon alert and stop
        // here.
        String data = input.getTextString().trim();
        // coupon codes are exactly 15 characters long
        if (data.length() != 15) {
            Dialog.alert(TextManager.getText("error", "ErrorCode.COUPON_INVALID_COUPON.desc")).show(panel.getStage());
            return;
        }
        Gdx.app.log("COUPON", "redeeming a coupon");
        // RedeemCallback receives the stage for its overlay base, and this listener so that its
        // reward dialog reaches the panel.
        PlayerActions.redeemCode(data, new RedeemCallback(this, panel.getStage()));
    }

}
