/*
 * Receives the marches stationed at a wonder and passes them to updateSummary. Unlike the embassy
 * callback, it clears needsRefresh in onComplete. On error it resets the page to empty totals and
 * list before deferring to the superclass.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.march.March;

class WonderReinforcementCallback extends OverlayCallback<March[]> {
    final ReinforcementPage page;

    WonderReinforcementCallback(ReinforcementPage page, Stage stage) {
        super(stage);
        this.page = page;
    }

    @Override
    public void setResult(March[] result) {
        super.setResult(result);
        page.updateSummary(result);
    }

    @Override
    public void onComplete() {
        // The flag is cleared before the superclass completion handling runs.
        page.needsRefresh = false;
        super.onComplete();
    }

    @Override
    public boolean onError(ErrorCodeException e) {
        // Clears any earlier totals and rows, so a failed fetch shows an empty page.
        page.updateSummary(null);
        return super.onError(e);
    }
}
