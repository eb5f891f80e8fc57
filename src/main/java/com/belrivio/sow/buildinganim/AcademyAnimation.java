package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class AcademyAnimation extends BuildingAnimation{
    public AcademyAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 14;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/academy/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        // Plays only while a study is running and not yet finished; a finished study still marked
        // active shows no animation.
        return getModel().study.isActive() && !getModel().study.isFinished();
    }

}
