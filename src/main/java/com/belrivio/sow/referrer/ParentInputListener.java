/*
 * Tap handler for the parent code input. It reads the text of the referrerID field and hands it to
 * PlayerActions.checkCodeValid. The callback gets the same field so it can restore the field's
 * text if the code is rejected.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class ParentInputListener extends TapGestureListener {
    final ParentReferrerPage page;

    ParentInputListener(ParentReferrerPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        HintTextField referrerField = (HintTextField) page.findActor("referrerID");
        PlayerActions.checkCodeValid(referrerField.getTextString(), new ParentIdCallback(this, page.getStage(), referrerField));
    }
}
