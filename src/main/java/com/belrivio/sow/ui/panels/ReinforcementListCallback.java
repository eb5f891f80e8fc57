/*
 * Receives the embassy reinforcement list from the network client. It refreshes the page's totals
 * and list, then clears needsRefresh so the next onStart does not fetch again.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.march.March;

class ReinforcementListCallback extends OverlayCallback<March[]> {
    final ReinforcementPage page;

    ReinforcementListCallback(ReinforcementPage page, Stage stage) {
        super(stage);
        this.page = page;
    }

    @Override
    public void setResult(March[] result) {
        super.setResult(result);
        page.updateSummary(result);
        page.needsRefresh = false;
    }
}
