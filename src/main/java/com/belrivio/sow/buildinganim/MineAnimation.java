/*
 * Mine loop that always plays at 0.12s per frame: 12 frames (1.44s per cycle) up to level 3 and 13
 * frames (1.56s) above, named from the building's image key.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class MineAnimation extends BuildingAnimation{
    public MineAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected float getFrameTime(){
        return 0.12f;
    }

    @Override
    protected int getFrameCount() {
        return getLevel() <= 3 ? 12 : 13;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/mine/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
