package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

/**
 * Result handler for using the cash item from the tile dialog.
 */
class UseCashItemCallback extends OverlayCallback<Integer> {
    final UseCashItemListener owner;

    UseCashItemCallback(UseCashItemListener useCashItemListener, Stage stage) {
        super(stage);
        this.owner = useCashItemListener;
    }

    @Override
    public void setResult(Integer result) {
        SoundManager.playSfxIfEnabled(SoundCue.TELEPORT);
        // Closes the tile dialog through its listener; the result value is not read.
        owner.owner.dismiss();
    }
}
