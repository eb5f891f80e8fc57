/*
 * Completion callback for the alliance shorten request. After the base class's own completion
 * handling, it rebuilds the speed-up dialog it reaches through the listener.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class ShortenCallback extends OverlayCallback<Integer> {
    final AllianceShortenListener listener;

    ShortenCallback(AllianceShortenListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        listener.dialog.refresh();
    }
}
