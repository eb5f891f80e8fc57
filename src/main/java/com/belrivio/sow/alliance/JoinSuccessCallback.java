/*
 * When the join request succeeds, it dismisses the JoinAlliancePage and shows a notice with the
 * joined alliance's name on the stage captured at tap time.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.widgets.AllianceNotice;

class JoinSuccessCallback extends NetCallback<Alliance> {
    final JoinClickListener outer;
    final Stage stage;

    JoinSuccessCallback(JoinClickListener listener, Stage stage) {
        this.outer = listener;
        this.stage = stage;
    }

    @Override
    public void setResult(Alliance alliance) {
        outer.outer.getLifecycle().dismiss();
        // The name comes from the alliance returned as the result, not from the page's alliance
        // field.
        AllianceNotice.show(stage, TextManager.getText("ui", "alliance.completeJoinMessage", alliance.getName()));
    }
}
