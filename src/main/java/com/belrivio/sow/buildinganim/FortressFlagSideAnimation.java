/*
 * Side fortress flag loop that always plays, drawn at a fixed offset of (-342,333), using 14
 * frames with a four-digit index, from flag_cs_0000.png to flag_cs_0013.png.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class FortressFlagSideAnimation extends BuildingAnimation{
    public FortressFlagSideAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 14;
    }

    @Override
    protected int getOffsetX() {
        return -342;
    }

    @Override
    protected int getOffsetY() {
        return 333;
    }

    @Override
    protected String getFramePath() {
        return "images_ext/ani/building/fortress/flag_cs/flag_cs_%04d.png";
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
