/*
 * Closes the user-info dialog and opens a mail panel addressed to the message sender.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class SendMessageListener2 extends TapGestureListener {
    final UserInfoDialog owner;

    SendMessageListener2(UserInfoDialog userInfoDialog) {
        this.owner = userInfoDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The stage is read before dismiss because a dismissed dialog may no longer be attached to
        // it, and the new panel still needs a stage to join.
        Stage stage = owner.getStage();
        owner.dismiss();
        MailWritePanel panel = new MailWritePanel();
        panel.open(owner.player, owner.target.fromName);
        stage.addActor(panel);
    }
}
