/*
 * Hospital cure loop of 17 frames, cure_00.png to cure_16.png, that plays only while a treatment
 * is active and not yet finished; the path does not vary with level.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class HospitalCureAnimation extends BuildingAnimation{
    public HospitalCureAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 17;
    }

    @Override
    protected String getFramePath() {
        return "images_ext/ani/building/hospital/cure/cure_%02d.png";
    }

    @Override
    protected boolean shouldPlay() {
        return getModel().treatment.isActive() && !getModel().treatment.isFinished();
    }
}
