/*
 * Overlay callback for the approve request; when the request completes, it tries to dismiss the
 * ApplicantInfoPage reached through the listener.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.alliance.AllianceMember;

class ApproveCompleteCallback extends OverlayCallback<AllianceMember> {
    final ApproveClickListener outer;

    ApproveCompleteCallback(ApproveClickListener listener, Stage stage) {
        super(stage);
        this.outer = listener;
    }

    @Override
    public void onComplete() {
        // getResult is not checked, so tryDismiss runs after every completion.
        super.onComplete();
        outer.outer.getLifecycle().tryDismiss();
    }
}
