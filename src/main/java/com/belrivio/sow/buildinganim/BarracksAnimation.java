/*
 * Barracks animation of 8 frames that plays only while a training run is active and not finished.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class BarracksAnimation extends BuildingAnimation{
    public BarracksAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 8;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/barrack/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return getModel().training.isActive() && !getModel().training.isFinished();
    }

    /**
     * Offsets by level: up to 3 gives (2,-5), 4 to 6 gives (-2,2), 10 gives (1,0), and any other
     * level gives (0,0).
     */
    @Override
    protected int getOffsetX() {
        return getLevel()<=3 ? 2 : getLevel()<=6 ? -2 : (getLevel()==10?1:0);
    }

    @Override
    protected int getOffsetY() {
        return getLevel()<=3 ? -5 : getLevel()<=6 ? 2 : (0);
    }

}
