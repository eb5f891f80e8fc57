/*
 * Response handler that merges stationed marches into one garrison for the formation view. It is
 * constructed with the stage for its OverlayCallback base. onComplete runs the base first, then
 * folds every march into the garrison and passes it to the stored callback.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.gameplay.Garrison;

import java.util.Map;

class WonderInfoCallback extends OverlayCallback<March[]> {

    final WonderDefenseCallback owner;
    final Callback callback;

    WonderInfoCallback(WonderDefenseCallback owner, Stage stage, Callback callback) {
        super(stage);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        Garrison garrison = new Garrison();
        March[] response = getResult();
        // A null or empty response still produces a garrison, one with no troops, hero or index
        // set, and it is passed on all the same.
        if (response != null && response.length > 0) {
            for (March march : response) {
                for (Map.Entry<Integer, Integer> entry : march.getArmy().troops.entrySet())
                    garrison.addTroopCount(entry.getKey(), entry.getValue());
                if (march.getArmy().hero != null)
                    garrison.setHero(march.getArmy().hero);
            }
            // The index here is a fixed value, not a city's defense capacity as in
            // DefenseFormationCallback.
            garrison.setIndex(200000);
        }
        callback.accept(garrison);
    }
}
