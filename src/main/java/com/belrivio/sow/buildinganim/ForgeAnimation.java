/*
 * Forge animation that plays while the city's craft is active and the level is below 15; levels up
 * to 6 use 14 frames, higher levels 4.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class ForgeAnimation extends BuildingAnimation{
    public ForgeAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return getLevel()<=6 ? 14 : 4;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/forge/%s_%%02d.png", building.imageKey);
    }

    /**
     * Offsets per level band: up to 3 is (2,92), 4 to 6 is (8,58), 7 to 9 is (-28,106), and 10 and
     * above is (0,56).
     */
    @Override
    protected int getOffsetX() {
        return getLevel()<=3 ? 2 : getLevel()<=6 ? 8 : (getLevel()<=9?-28:0);
    }

    @Override
    protected int getOffsetY() {
        return getLevel()<=3 ? 92 : getLevel()<=6 ? 58 : (getLevel()<=9?106:56);
    }

    @Override
    protected boolean shouldPlay() {
        return getLevel() < 15 && getModel().getCraft().isActive();
    }

}
