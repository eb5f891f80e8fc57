/*
 * Completion callback used by FoundationActionListener for a request with no result value; after
 * the base completion, it tries to dismiss that listener's page without checking any result.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class DenyResultCallback extends OverlayCallback<Void> {
    final FoundationActionListener outer;

    DenyResultCallback(FoundationActionListener listener, Stage stage) {
        super(stage);
        this.outer = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        outer.outer.getLifecycle().tryDismiss();
    }
}
