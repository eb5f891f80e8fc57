/*
 * Shelter overlay that pulses while the evacuation strategy allows evacuation; all 20 frames load
 * the same image, so every visible change comes from alpha.
 */
package com.belrivio.sow.buildinganim;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class ShelterAnimation extends BuildingAnimation{
    public ShelterAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return 20;
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/shelter/shelter_01.png");
    }

    @Override
    protected boolean shouldPlay() {
        return getModel().getEvacuationStrategy().isAllowEvacuation();
    }

    @Override
    protected float getFrameTime() {
        return 0.15f;
    }

    /**
     * With 20 frames at 0.15s the cycle is 3s and amount is 0.1. Frame 0 draws at alpha 0, frame
     * 10 at full alpha, frame 11 at 0.9 and frame 19 at 0.1.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // pulse the alpha: fade in over the first half of the cycle, fade out over the second
        int frame = (int)((stateTime%(getFrameTime()*getFrameCount()))/getFrameTime());
        float amount = 2f*(1f/getFrameCount());
        super.draw(batch, frame > getFrameCount()/2 ? (parentAlpha * (1 - amount*(frame - (getFrameCount()/2)))) : (parentAlpha * amount * frame));
    }
}
