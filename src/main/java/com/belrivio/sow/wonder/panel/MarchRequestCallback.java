package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.march.March;

class MarchRequestCallback extends NetCallback<March[]> {
    final WonderMarchPanel panel;

    MarchRequestCallback(WonderMarchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(March[] marches) {
        super.onSuccess(marches);

        panel.adapter2.setMarches(marches);
    }

    /**
     * loading is reset here, not in onSuccess. Until this runs, fetchMarches ignores every
     * further request.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        panel.loading = false;
    }
}
