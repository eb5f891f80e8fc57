/*
 * Result callback for a random teleport: it plays the teleport sound and shows the completion
 * message through the listener's teleport dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

class RandomTeleportCallback extends OverlayCallback<Integer> {
    final RandomTeleportListener owner;

    RandomTeleportCallback(RandomTeleportListener randomTeleportListener,
                           Stage stage) {
        super(stage);
        this.owner = randomTeleportListener;
    }

    @Override
    public void setResult(Integer result) {
        SoundManager.playSfxIfEnabled(SoundCue.TELEPORT);
        // owner.owner reaches the TeleportDialog through the listener that created this callback.
        owner.owner.showCompleteMessage();
    }
}
