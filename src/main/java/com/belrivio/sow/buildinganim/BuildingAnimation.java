/*
 * Base actor for looping building animations: a subclass supplies the frame count, path pattern,
 * frame time, draw offset and play condition. loadFrames must run before act or draw, because both
 * use the Animation it builds. Each act re-evaluates shouldPlay and advances stateTime. draw then
 * takes a frame from stateTime, or the first frame when idle with staticFrame set, and draws it at
 * the offset scaled by the actor's scale.
 */
package com.belrivio.sow.buildinganim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.visual.TextureCache;

public abstract class BuildingAnimation extends Actor{
    private boolean active;
    protected float stateTime;
    private Animation<TextureRegion> animation;
    private City model;
    protected Building building;

    /**
     * When true, an idle actor still draws the first frame instead of nothing.
     */
    private boolean staticFrame;
    protected BuildingAnimation(City model, Building building){
        this(model, building, false);
    }

    protected BuildingAnimation(City model, Building building, boolean staticFrame){
        this.model = model;
        stateTime = 0;
        active = false;
        this.building = building;
        this.staticFrame = staticFrame;
        this.level = building.getLevel();
    }

    /**
     * Set during the hold pause after a full pass; getFrame returns null then, so nothing is
     * drawn.
     */
    private boolean holding;
    private float holdTimer;
    protected float getHoldTime(){
        return 0; // seconds
    }


    protected float getFrameTime(){
        return 0.1f;
    }

    protected int getOffsetX(){
        return 0;
    }

    protected int getOffsetY(){
        return 0;
    }

    protected TextureRegion getFrame(float stateTime){
        return holding ? null : animation.getKeyFrame(stateTime);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        TextureRegion frame = null;
        if (active){
            frame = getFrame(stateTime);
        }else if (staticFrame){
            frame = getFrame(0);
        }
        if (frame != null) {
            batch.draw(frame,
                    getX() + getOffsetX() * getScaleX(),
                    getY() + getOffsetY() * getScaleY(),
                    getWidth() * getScaleX(), getHeight() * getScaleY());
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * With a hold time, a pass that overshoots its length is clamped. For example, 3 frames at
     * 0.12s last 0.36s, so stateTime 0.3 plus delta 0.1 sets stateTime to 0.36 and counts 0.04
     * toward the hold. When holdTimer reaches the hold time, stateTime restarts at 0. Without a
     * hold, stateTime just grows and LOOP mode wraps it.
     */
    @Override
    public void act(float delta){
        super.act(delta);
        active = shouldPlay();
        if (active){
            if (!holding){
                if (getHoldTime() > 0 && stateTime + delta >= animation.getFrameDuration()*getFrameCount()){ // animation length
                    delta = stateTime + delta - animation.getFrameDuration()*getFrameCount(); // carry over from animation to hold time
                    stateTime = animation.getFrameDuration()*getFrameCount();
                    holdTimer = 0;
                    holding = true;
                }else{
                    stateTime += delta;
                }
            }
            if (holding){
                holdTimer += delta;
                if (holdTimer >= getHoldTime()){
                    holding = false;
                    stateTime = 0;
                }
            }
        }
    }

    public City getModel() {
        return model;
    }

    /**
     * Captured once at construction, so later upgrades of the building are not seen through
     * getLevel.
     */
    private int level;
    public int getLevel() {
        return level;
    }

    /**
     * Each path is getFramePath formatted with the index from 0, so a pattern ending in %02d.png
     * yields _00.png to _13.png for 14 frames; the actor's size comes from the first frame.
     */
    public BuildingAnimation loadFrames(){
        TextureRegion[] regions = new TextureRegion[getFrameCount()];
        for(int i = 0; i<getFrameCount(); i++)
        {
            regions[i] = TextureCache.getRegion(String.format(getFramePath(), i));
        }

        animation = new Animation(getFrameTime(), regions);
        animation.setPlayMode(Animation.PlayMode.LOOP);

        setWidth(regions[0].getRegionWidth());
        setHeight(regions[0].getRegionHeight());
        return this;
    }

    protected abstract int getFrameCount();

    protected abstract String getFramePath();

    protected abstract boolean shouldPlay();
}
