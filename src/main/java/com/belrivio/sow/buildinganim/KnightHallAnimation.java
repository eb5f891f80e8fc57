/*
 * Knight hall loop that always plays: 10 frames from level 15 and 7 below, with an x shift of -3
 * for levels 4 to 14 and 1 at level 15.
 */
package com.belrivio.sow.buildinganim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;

public class KnightHallAnimation extends BuildingAnimation{
    public KnightHallAnimation(City model, Building building){
        super(model, building);
    }

    @Override
    protected int getFrameCount() {
        return this.getLevel()>=15 ? 10 : 7;
    }

    @Override
    protected int getOffsetX() {
        return this.getLevel()>=4 && this.getLevel()<15 ? -3 : this.getLevel()==15 ? 1 : super.getOffsetX();
    }

    @Override
    protected String getFramePath() {
        return String.format("images_ext/ani/building/knighthall/%s_%%02d.png", building.imageKey);
    }

    @Override
    protected boolean shouldPlay() {
        return true;
    }

    /**
     * Below level 15 the frame is mirrored horizontally; flip toggles the region's state, so the
     * isFlipX check keeps repeated draws mirrored instead of alternating.
     */
    @Override
    protected TextureRegion getFrame(float stateTime) {
        TextureRegion frame = super.getFrame(stateTime);
        if (this.getLevel()<15 && !frame.isFlipX()) frame.flip(true, false);
        return frame;
    }
}
