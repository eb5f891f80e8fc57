/*
 * Tap handler for the own referral code input. It sends the text of the referrerID field to
 * PlayerActions.checkNameAvailable, and ReferrerNameCallback handles the answer.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class ReferrerInputListener extends TapGestureListener {
    final MyReferrerPage page;

    ReferrerInputListener(MyReferrerPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.checkNameAvailable((((HintTextField) page.findActor("referrerID"))).getTextString(),
                new ReferrerNameCallback(this));
    }
}
