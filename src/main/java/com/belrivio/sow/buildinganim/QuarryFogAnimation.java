/*
 * Quarry fog loop of 14 frames that always plays; only the frame set changes with level.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class QuarryFogAnimation extends BuildingAnimation{
    public QuarryFogAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 14;
    }

    /**
     * Levels up to 6 share one set, 7 to 9 and 10 to 14 each have their own, and 15 and above use
     * a four-digit index such as fog05_0003.png.
     */
    @Override
    protected String getFramePath() {
        return (getLevel()<=6 ? "images_ext/ani/building/quarry/fog_012/fog012_%02d.png" :
                    (getLevel()<=9 ? "images_ext/ani/building/quarry/fog_03/fog03_%02d.png" :
                                (getLevel()<=14 ? "images_ext/ani/building/quarry/fog_04/fog04_%02d.png" :
                                                "images_ext/ani/building/quarry/fog_05/fog05_%04d.png")));
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
