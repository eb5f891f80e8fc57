/*
 * Draws tutorial overlays on a ScreenStage: dimming images, a looping pulse animation and two
 * finger pointers. highlightWithBorders lifts the target actor out of its parent onto the stage
 * above the dim images, and remembers its parent, child index and local position. clearHighlight
 * uses these to put the actor back and remove the dims. showFinger centres the pulse on an actor
 * and places one of the fingers with a looping bob, and hideFinger stops and removes them. All
 * overlay actors are built once in the constructor and reused for every call.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.AnimatedImage;

public class TutorialHighlight {
    private Image[] borderImages;
    private AnimatedImage pulse;
    private Group parentGroup;
    private Actor target;
    /**
     * The target's local position before it was lifted. The same Vector2 is reused and zeroed in
     * clearHighlight.
     */
    private Vector2 targetPosition = new Vector2();
    /**
     * The target's position among its parent's children, so clearHighlight can reinsert it at the
     * same draw order.
     */
    private int childIndex;

    private ScreenStage stage;
    private Image fingerImage;
    private Image fingerImageAlt;

    TutorialHighlight(ScreenStage stage) {
        this.stage = stage;
        initActors();
    }

    private void initActors() {
        // The borders dim what they cover at alpha 0.6. Only index 0 is used unless full borders are
        // requested.
        borderImages = new Image[4];
        for(int i = 0; i < 4; i++) {
            borderImages[i] = new Image(TextureCache.getTexture("images/etc/bg_b.png"));
            borderImages[i].setScaling(Scaling.stretch);
            borderImages[i].setColor(1, 1, 1, 0.6f);
        }

        final Image finger = new Image(TextureCache.getTexture("images/icon/mark_finger001.png"));
        // Width and height use the same min-scale factor, so the image keeps its aspect ratio on
        // any screen.
        finger.setWidth(finger.getWidth() * ScreenScale.getMinScale());
        finger.setHeight(finger.getHeight() * ScreenScale.getMinScale());
        finger.setTouchable(Touchable.disabled);
        fingerImage = finger;

        Image fingerImage1 = new Image(TextureCache.getTexture("images/icon/mark_finger003.png"));
        fingerImage1.setWidth(fingerImage1.getWidth() * ScreenScale.getMinScale());
        fingerImage1.setHeight(fingerImage1.getHeight() * ScreenScale.getMinScale());
        fingerImage1.setTouchable(Touchable.disabled);
        fingerImageAlt = fingerImage1;

        pulse = new AnimatedImage();
        TextureRegion[] pulseFrames = new TextureRegion[14];
        // Frames load by a zero-padded four-digit index, for example i = 3 loads pp_0003.png.
        for(int i = 0; i < pulseFrames.length; i++) {
            pulseFrames[i] = TextureCache.getRegion(String.format("images_ext/ani/fte/pp_%04d.png", i));
        }
        // With 14 frames at 0.07 s each, one loop of the pulse lasts 0.98 s.
        Animation animation = new Animation(0.07f, pulseFrames);
        animation.setPlayMode(Animation.PlayMode.LOOP);

        pulse.setWidth(pulseFrames[0].getRegionWidth() * ScreenScale.getMinScale());
        pulse.setHeight(pulseFrames[0].getRegionHeight() * ScreenScale.getMinScale());
        pulse.setTouchable(Touchable.disabled);
        pulse.setAnimation(animation);
    }

    public ScreenStage getStage() {
        return stage;
    }

    /**
     * Dims the whole stage without lifting any actor, after clearing a lifted target if there is
     * one.
     */
    public void dimScreen() {
        highlight(null);
    }

    /**
     * Add full screen fading on possible input stage
     */
    public void highlight(Actor shown) {
        highlightWithBorders(shown, false);
    }

    /**
     * Assign border images
     */
    public void highlightWithBorders(Actor shown, boolean fullBorders) {
        // Restores any previous target first, so only one actor is lifted at a time.
        if(target != null) {
            clearHighlight();
        }
        if(shown == null) {
            borderImages[0].setWidth(stage.getWidth());
            borderImages[0].setHeight(stage.getHeight());
            stage.addActor(borderImages[0]);
            return;
        }

        target = shown;
        // The local position is saved here because the setPosition below replaces it with stage
        // coordinates.
        targetPosition = targetPosition.set(shown.getX(), shown.getY());
        parentGroup = shown.getParent();
        // The index is found by identity. shown must already have a parent, or getChildren throws.
        childIndex = parentGroup.getChildren().indexOf(shown, true);

        Vector2 coords = UiHelper.toStageCoordinates(shown);
        // Four strips surround the target. Stage 800x480 and a target at (100, 200) sized 50x40
        // give: bottom 800x200, top 800x240 at y 240, left 100 wide at full height, right 650 wide
        // at x 150.
        if(fullBorders) {
            borderImages[0].setWidth(stage.getWidth());
            borderImages[0].setHeight(coords.y);
            borderImages[1].setWidth(stage.getWidth());
            borderImages[1].setHeight(stage.getHeight() - coords.y - shown.getHeight());
            borderImages[1].setY(coords.y + shown.getHeight());
            borderImages[2].setWidth(coords.x);
            borderImages[2].setHeight(stage.getHeight());
            borderImages[3].setWidth(stage.getWidth() - coords.x - shown.getWidth());
            borderImages[3].setHeight(stage.getHeight());
            borderImages[3].setX(coords.x + shown.getWidth());

            stage.addActor(borderImages[0]);
            stage.addActor(borderImages[1]);
            stage.addActor(borderImages[2]);
            stage.addActor(borderImages[3]);
        } else {
            borderImages[0].setWidth(stage.getWidth());
            borderImages[0].setHeight(stage.getHeight());
            stage.addActor(borderImages[0]);
        }

        // In scene2d, adding to the stage removes the actor from its old parent. Adding it after
        // the dims draws it above them, in stage coordinates so it stays at the same place on
        // screen.
        shown.setPosition(coords.x, coords.y);
        stage.addActor(shown);
    }

    /**
     * Remove screen fading and cleanup
     */
    public void clearHighlight() {
        // The target is reinserted at its old index only if it is still on a stage. An actor
        // removed in the meantime gets its position back but is not reattached.
        if(target != null) {
            target.setPosition(targetPosition.x, targetPosition.y);
            if(parentGroup != null) {
                if(target.getStage() != null) {
                    parentGroup.addActorAt(childIndex, target);
                }
            }
        }
        // All four images are removed even when only the first was used, and removing one that has
        // no parent does nothing.
        for(Image i : borderImages) {
            i.remove();
        }
        target = null;
        parentGroup = null;
        targetPosition.set(0, 0);
    }

    /**
     * The pulse is centred on the target in stage coordinates. flipY picks the main finger below
     * the target, and otherwise the alternate finger above it.
     */
    public void showFinger(Actor fingerPointTo, boolean flipY) {
        Vector2 coords = fingerPointTo.localToStageCoordinates(new Vector2());
        pulse.setVisible(true);
        pulse.setPosition(coords.x + fingerPointTo.getWidth()/2 - pulse.getWidth()/2,
                coords.y + fingerPointTo.getHeight()/2 - pulse.getHeight()/2);
        pulse.play();
        stage.addActor(pulse);
        if(flipY) {
            float x = coords.x + fingerPointTo.getWidth() * 2/3;
            // For example, on a stage 800 wide with a 100-wide finger, x = 750 exceeds 700, so the
            // scale becomes -1.
            fingerImage.setScaleX(stage.getWidth() - fingerImage.getWidth() < x ? -1 : 1); // flip if needed
            fingerImage.setPosition(x, coords.y - fingerImage.getHeight()*3/4);
            // Bobs up-left for 0.4 s and back for 0.3 s. Both moves scale with min scale, so the
            // net drift per loop is zero.
            fingerImage.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(ScreenScale.getMinScale() * -4, 6*ScreenScale.getMinScale(), 0.4f),
                    Actions.moveBy(ScreenScale.getMinScale() * 4, -6*ScreenScale.getMinScale(), 0.3f)
            )));
            stage.addActor(fingerImage);
        } else {
            // x is clamped so the image stays inside the right edge. y sits at the target's top
            // minus a third of the finger's height.
            fingerImageAlt.setX(Math.min(stage.getWidth() - fingerImageAlt.getWidth(),
                    coords.x + fingerPointTo.getWidth()*2/3));
            fingerImageAlt.setY(coords.y + fingerPointTo.getHeight() - fingerImageAlt.getHeight()*1/3);
            fingerImageAlt.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(ScreenScale.getMinScale() * -4, -6* ScreenScale.getMinScale(), 0.4f),
                    Actions.moveBy(ScreenScale.getMinScale() * 4,  6* ScreenScale.getMinScale(), 0.3f)
            )));
            stage.addActor(fingerImageAlt);
        }
    }

    public void showTapFinger(Actor fingerPointTo) {
        showFinger(fingerPointTo, true);
    }

    public void showDragFinger(Actor fingerPointTo) {
        showFinger(fingerPointTo, false);
    }

    public void animateFinger(Vector2 startPos, Vector2 endPos) {
        // Existing actions are cleared first, so only this loop runs: jump to the start point,
        // slide to the end point over 1.5 s with sine easing, then pause 0.2 s. At each point the
        // image sits two thirds of its height below it.
        fingerImage.clearActions();
        fingerImage.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(startPos.x, startPos.y - fingerImage.getHeight()*2/3),
                Actions.moveTo(endPos.x, endPos.y - fingerImage.getHeight()*2/3, 1.5f, Interpolation.sine),
                Actions.delay(0.2f)
        )));
        stage.addActor(fingerImage);
    }

    /**
     * Clearing actions here means a later showFinger does not add to old bob loops. The pulse is
     * paused as well as removed.
     */
    public void hideFinger() {
        fingerImage.clearActions();
        fingerImage.remove();
        fingerImageAlt.clearActions();
        fingerImageAlt.remove();
        pulse.pause();
        pulse.remove();
    }
}
