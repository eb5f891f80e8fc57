/*
 * Plays an animation through ScalingImage, so each frame is tiled across the widget's bounds
 * rather than drawn once. act advances a clock while playing, and draw picks the key frame for
 * that clock. With no animation, or after a NORMAL or REVERSED animation ends, nothing is drawn.
 * getDuration and setStateTimeToFrame need an animation set first.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedScalingImage extends ScalingImage {
    private Animation animation;
    private float stateTime;
    private boolean playing;

    public AnimatedScalingImage(Animation animation) {
        this.animation = animation;
        playing = true;
    }

    public AnimatedScalingImage () {
        playing = true;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public float getDuration() {
        return animation.getAnimationDuration();
    }

    public void pause() { playing = false; }
    public void play() { playing = true; }
    public boolean isPlaying() { return playing; }
    public void resetStateTime() { stateTime = 0; }
    /**
     * Jumps to the start of a frame; frame 4 at 0.05 s per frame sets the clock to 0.2 s.
     */
    public void setStateTimeToFrame(int frame) { stateTime = this.animation.getFrameDuration() * frame; }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A paused image keeps running its actions but its frame stays fixed.
        if (playing)
            stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isAnimationDone()) {
            Drawable drawable = getDrawable();
            // The first frame installs a TextureRegionDrawable through ScalingImage.setDrawable.
            // Later frames reuse that same instance, so setDrawable's same-instance check makes
            // them no-ops.
            if (!(drawable instanceof TextureRegionDrawable)) {
                drawable = new TextureRegionDrawable();
                setDrawable(drawable);
            }
            ((TextureRegionDrawable) drawable).setRegion((TextureRegion) animation.getKeyFrame(stateTime));
            super.draw(batch, parentAlpha);
        }
    }

    public int getFrameIndex() {
        return animation == null ? 0 : animation.getKeyFrameIndex(stateTime);
    }

    public boolean isAnimationDone() {
        // Looping modes never report done, so they draw indefinitely; a null animation is treated
        // as done.
        return animation == null ? true : ((animation.getPlayMode() == Animation.PlayMode.NORMAL || animation.getPlayMode() == Animation.PlayMode.REVERSED)
                && animation.isAnimationFinished(stateTime));
    }

}
