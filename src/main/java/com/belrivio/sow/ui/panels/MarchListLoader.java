/*
 * Receives the watchtower march array, replaces the panel's list with it and rebuilds the rows;
 * completion clears the panel's refreshing flag so fetchMarches can send a new request.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.api.OverlayCallback;

import java.util.Collections;

class MarchListLoader extends OverlayCallback<March[]> {
    final MarchListPanel panel;

    MarchListLoader(MarchListPanel adapter, Stage stage) {
        super(stage);
        this.panel = adapter;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        panel.refreshing = false;
    }

    @Override
    public void setResult(March[] result) {
        // Clearing and refilling keeps the same list object that the adapter reads by index.
        panel.marches.clear();
        Collections.addAll(panel.marches, result);
        panel.rebuild();
    }
}
