/*
 * Tap handler used on ArmyDetailPage when the current player owns the march. It passes the march
 * to PlayerActions.resolveMarch and then tries to dismiss the page.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class WithdrawListener extends TapGestureListener {
    final ArmyDetailPage page;

    WithdrawListener(ArmyDetailPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.resolveMarch(page.army);
        page.getLifecycle().tryDismiss();
    }
}
