/*
 * Completion of the alliance fetch started in JoinAlliancePage.onCreate. It stores the result on
 * the page, builds the UI, and lays it out in the scroll pane.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.ui.detail.UiHelper;

class JoinPageLoadCallback extends OverlayCallback<Alliance> {
    final JoinAlliancePage outer;

    JoinPageLoadCallback(JoinAlliancePage page, Stage stage) {
        super(stage);
        this.outer = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // The result is not null-checked, so buildUi relies on a successful fetch.
        outer.alliance = getResult();
        outer.buildUi();
        UiHelper.layoutInScrollPane(outer);
    }
}
