/*
 * Result callback for a targeted teleport: it plays the teleport sound, shows the completion
 * message and then passes the result on to OverlayCallback.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

class TeleportCallback extends OverlayCallback<Integer> {
    final TeleportDialog owner;

    TeleportCallback(TeleportDialog teleportDialog, Stage stage) {
        super(stage);
        this.owner = teleportDialog;
    }

    @Override
    public void setResult(Integer response) {
        SoundManager.playSfxIfEnabled(SoundCue.TELEPORT);
        owner.showCompleteMessage();
        // Forwarded last, after the sound and the message have been started.
        super.setResult(response);
    }
}
