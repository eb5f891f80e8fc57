/*
 * A looping bird animation that flies diagonally in layout units and removes itself once past the
 * layout width. setLayoutScale must be called before it can show, since scale starts at 0, which
 * makes both size and screen position zero. Screen position is the layout position times scale.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.visual.AnimationActions;

public class FlyingSprite extends AnimatedImage {
    private float scale;
    private float x;
    private float y;
    private float speed;
    private float size;

    public FlyingSprite(float x, float y, float speed, float size, int frame) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.size = size;
        Animation animation = AnimationActions.getAnimation(AnimationActions.birdAnimationName);
        animation.setPlayMode(Animation.PlayMode.LOOP);
        setAnimation(animation);
        // Starting at the given frame lets sprites created with different frames flap out of step.
        setStateTimeToFrame(frame);
        play();
        setTouchable(Touchable.disabled);
    }

    public void setLayoutScale(float scale) {
        this.scale = scale;
        // The base size is 40 layout units times the size factor; a size of 1.5 at scale 2 gives
        // 120.
        setWidth(40 * scale * size);
        setHeight(40 * scale * size);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Both axes move by the same amount; with speed 50 and delta 0.02, x and y each gain 1.
        x += speed * delta;
        y += speed * delta;
        setPosition(x * scale, y * scale);

        // Only x is checked, in layout units, so a sprite leaving through the top stays attached.
        if (x > ScreenScale.getLayoutWidth())
            remove();
    }
}
