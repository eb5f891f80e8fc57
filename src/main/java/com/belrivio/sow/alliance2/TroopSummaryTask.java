/*
 * Network reply handler that merges the marches on a monster tile into one garrison and passes it
 * to the acceptor given to TroopLoadCallback.build.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.gameplay.Garrison;

import java.util.Map;

class TroopSummaryTask extends OverlayCallback<March[]> {

    final TroopLoadCallback loader;
    final Callback callback;

    TroopSummaryTask(TroopLoadCallback loader, Stage stage, Callback callback) {
        super(stage);
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        Garrison army = new Garrison();

        // A null or empty reply still calls back, with an empty garrison and no index set.
        if (getResult() != null && getResult().length > 0) {
            // Sum up the troops of all marches stationed on the tile.
            for (March march : getResult()) {
                if(march.getState() == MarchType.STATIONED) {
                    for (Map.Entry<Integer, Integer> entry : march.getArmy().troops.entrySet()) {
                        army.addTroopCount(entry.getKey(), entry.getValue());
                    }
                    // Each stationed march with a hero overwrites the hero set before it, so the
                    // last such march in the reply supplies it.
                    if (march.getArmy().hero != null) {
                        army.setHero(march.getArmy().hero);
                    }
                }
            }

            // The index comes from the monster definition's maximum troop count and is set
            // whenever the reply had marches, even if none of them was stationed.
            army.setIndex(loader.pane.monster.getDefinition().monster.maxTroopCount);
        }

        callback.accept(army);
    }
}
