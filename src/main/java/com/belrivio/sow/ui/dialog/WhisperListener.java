/*
 * Dispatches a whisper request for the chat message to the dialog's event listener and then closes
 * the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class WhisperListener extends TapGestureListener {
    final UserInfoDialog owner;

    WhisperListener(UserInfoDialog userInfoDialog) {
        this.owner = userInfoDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The payload is the whole chat message, not only the sender's name.
        GameEvent.dispatch(owner.listener, GameEventType.WHISPER_CLICKED, 0,
                owner.target);
        owner.dismiss();
    }
}
