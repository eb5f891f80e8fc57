/*
 * Lumber mill loop that always plays at the default 0.1s per frame: 10 frames (1.0s) from level 15
 * and 6 frames (0.6s) below that, named from the building's image key.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class LumberMillAnimation extends BuildingAnimation{
    public LumberMillAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return getLevel()>=15 ? 10 : 6;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/lumbermill/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
