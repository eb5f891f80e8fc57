/*
 * Runs when the request started by ApplyClickListener succeeds. It dismisses the JoinAlliancePage
 * reached through the listener and shows the apply-complete notice.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.AllianceNotice;

class ApplySuccessCallback extends NetCallback<Void> {
    final ApplyClickListener outer;
    final Stage stage;

    ApplySuccessCallback(ApplyClickListener listener, Stage stage) {
        this.outer = listener;
        this.stage = stage;
    }

    @Override
    public void setResult(Void aVoid) {
        // Dismissal comes first; the notice then goes onto the stage captured at tap time rather
        // than the page's own.
        this.outer.outer.getLifecycle().dismiss();
        AllianceNotice.show(stage, TextManager.getText("ui", "alliance.completeApplyMessage"));
    }
}
