/*
 * Defines the farm building's animation as ten frames, loaded from an image path built from the
 * building's image key, and always played.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class FarmAnimation extends BuildingAnimation{
    public FarmAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 10;
    }

    @Override
    protected String getFramePath() {
        // The doubled percent sign leaves a literal %02d in the result, so key "x" yields a
        // pattern ending "farm/x_%02d.png".
        return String.format("images_ext/ani/building/farm/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }
}
