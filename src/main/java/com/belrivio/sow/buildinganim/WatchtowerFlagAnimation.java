/*
 * Watchtower flag loop of 8 frames with a single-digit index, such as flag_00003.png, drawn at
 * offset (-18,160).
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class WatchtowerFlagAnimation extends BuildingAnimation{
    public WatchtowerFlagAnimation(City model, Building building){
        super(model, building);
    }


    @Override
    protected int getOffsetX() {
        return -18;
    }

    @Override
    protected int getOffsetY() {
        return 160;
    }

    @Override
    protected int getFrameCount() {
        return 8;
    }

    @Override
    protected String getFramePath() {
        return "images_ext/ani/building/watchtower/flag_0000%d.png";
    }

    /**
     * Reads the building's current level on each call instead of the cached one, so the flag shows
     * from level 7 on.
     */
    @Override
    protected boolean shouldPlay() {
        return building.getLevel() >= 7;
    }
}
