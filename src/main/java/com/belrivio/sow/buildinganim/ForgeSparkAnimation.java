/*
 * Short spark burst over the forge while crafting is active: 3 frames at 0.12s play for 0.36s,
 * then the one-second hold leaves a blank gap before the next burst.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class ForgeSparkAnimation extends BuildingAnimation{
    public ForgeSparkAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 3;
    }

    @Override
    protected float getHoldTime() {
        return 1;
    }

    /**
     * Level bands: up to 3 is (-8,26), 4 to 6 is (-6,26), 7 to 9 is (-6,14), 10 to 14 is (-36,32),
     * and 15 and above is (-2,22).
     */
    @Override
    protected int getOffsetX() {
        return (getLevel()<=3) ? -8 : ((getLevel()>6) ? (getLevel()<=9 ? -6 : (getLevel()<=14 ? -36 : -2)) : -6);
    }

    @Override
    protected int getOffsetY() {
        return (getLevel()<=3) ? 26 : ((getLevel()>6) ? (getLevel()<=9 ? 14 : (getLevel()<=14 ? 32 : 22)) : 26);
    }

    @Override
    protected float getFrameTime(){
        return 0.12f;
    }

    @Override
    protected String getFramePath() {
        return "images_ext/ani/building/forge/spark/spark_%02d.png";
    }

    @Override
    protected boolean shouldPlay() {
        return getModel().getCraft().isActive();
    }
}
