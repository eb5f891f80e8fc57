/*
 * Tap handler for the parent reward button. It passes the page's stage and a ParentAcquireCallback
 * to PlayerActions.checkStageComplete, and the callback refreshes the page.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class ParentAcquireListener extends TapGestureListener {
    final ParentReferrerPage page;

    ParentAcquireListener(ParentReferrerPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.checkStageComplete(page.getStage(), new ParentAcquireCallback(this));
    }
}
