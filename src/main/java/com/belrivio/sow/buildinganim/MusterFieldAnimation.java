/*
 * Muster field loop that always plays at 0.12s per frame, with 7 frames (0.84s) from level 15 and
 * 5 frames (0.6s) below, named from the building's image key.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class MusterFieldAnimation extends BuildingAnimation{
    public MusterFieldAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return this.getLevel()>=15 ? 7 : 5;
    }

    @Override
    protected float getFrameTime(){
        return 0.12f;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/musterfield/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
