/*
 * Formation data source for a wonder's defense tab. build asks the network client for the marches
 * stationed at the wonder's meta id, and a WonderInfoCallback assembles the garrison from the
 * response and hands it to the callback.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.gameplay.Garrison;
import com.belrivio.sow.gameplay.StageBuilder;

class WonderDefenseCallback implements StageBuilder {

    WonderPanel panel;

    WonderDefenseCallback(WonderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void build(Stage stage, Callback<Garrison> callback) {
        GameServices.getNetworkClient().getStationedMarches(panel.wonder.getMetaId(), new WonderInfoCallback(this, stage, callback));
    }
}
