/*
 * Eagle loop drawn 30 units up over the watchtower that plays while PlayerActions reports active
 * mode, and that repeats the incoming-attack sound cue through SoundManager.
 */
package com.belrivio.sow.buildinganim;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

public class WatchtowerEagleAnimation extends BuildingAnimation{
    public WatchtowerEagleAnimation(City model, Building building){
        super(model, building);
    }

    private long eventId;
    private float elapsedTime;
    /**
     * The first cue comes after 8s of active time, then every 8s; elapsedTime is not cleared while
     * inactive, so active time before a pause counts toward the next cue.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (isActive()) {
            elapsedTime += delta;
            if (elapsedTime >= 8f){
                eventId = SoundManager.playBgmIfEnabled(SoundCue.INCOMING_ATTACK);
                elapsedTime = 0f;
            }
        } else {
            eventId = 0l;
        }
    }

    @Override
    protected int getOffsetY() {
        return 30;
    }

    @Override
    protected int getFrameCount() {
        return 20;
    }

    @Override
    protected String getFramePath() {
        return "images_ext/ani/building/watchtower/eagle_000%02d.png";
    }

    @Override
    protected boolean shouldPlay() {
        return PlayerActions.isActiveMode();
    }
}
