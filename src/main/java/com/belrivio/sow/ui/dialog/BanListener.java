/*
 * Bans the sender of the chat message shown in the owning user-info dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Calls banUser with the message sender's id and name, then closes.
 */
class BanListener extends TapGestureListener {
    final UserInfoDialog owner;

    BanListener(UserInfoDialog userInfoDialog) {
        this.owner = userInfoDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // target is the chat message stored by showUserInfo; its sender id and name identify whom
        // to ban.
        PlayerActions.banUser(owner.target.fromId,
                owner.target.fromName);
        owner.dismiss();
    }
}
