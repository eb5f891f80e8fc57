/*
 * Supplies the defense formation tab with a garrison built directly from the panel's city: its
 * defender as hero, its troop map, and the city's defense troop capacity as the index. The
 * callback is invoked within build itself.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.Callback;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.gameplay.Garrison;
import com.belrivio.sow.gameplay.StageBuilder;

class DefenseFormationCallback implements StageBuilder {

    DefensePanel panel;

    DefenseFormationCallback(DefensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void build(Stage stage, Callback<Garrison> callback) {
        Garrison garrison = new Garrison();
        garrison.setHero(panel.cityModel.getDefender());
        garrison.setTroopCounts(panel.cityModel.getTroopMap());
        garrison.setIndex(CityStats.getDefenseTroopCapacity(panel.cityModel));
        callback.accept(garrison);
    }
}
