/*
 * Supplies army data for MonsterPane's army tab: build asks the network client for all marches on
 * the monster's tile, and TroopSummaryTask turns the reply into a garrison for the acceptor.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.gameplay.Garrison;
import com.belrivio.sow.gameplay.StageBuilder;

class TroopLoadCallback implements StageBuilder {

    final MonsterPane pane;

    TroopLoadCallback(MonsterPane pane) {
        this.pane = pane;
    }

    @Override
    public void build(Stage stage, Callback<Garrison> acceptor) {
        GameServices.getNetworkClient().getAllMarches(pane.monster.getX(), pane.monster.getY(), new TroopSummaryTask(this, stage, acceptor));
    }
}
