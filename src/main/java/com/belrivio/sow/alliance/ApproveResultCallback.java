/*
 * Completion callback used by FoundationActionListener. When the request returns an Alliance, it
 * dismisses that listener's page and puts a new AlliancePage on the stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance2.AlliancePage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.alliance.Alliance;

class ApproveResultCallback extends OverlayCallback<Alliance> {
    final FoundationActionListener outer;

    ApproveResultCallback(FoundationActionListener listener, Stage stage) {
        super(stage);
        this.outer = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // A null result leaves the current page open and adds nothing.
        if (getResult() != null) {
            outer.outer.getLifecycle().dismiss();
            AlliancePage page = new AlliancePage();
            page.setup();
            // stage is the field inherited from OverlayCallback and set through the constructor's
            // super call.
            stage.addActor(page);
        }
    }
}
