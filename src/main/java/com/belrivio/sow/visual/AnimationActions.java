/*
 * Builds frame animations and click-feedback actions for scene2d actors from fixed name keys.
 * getAnimation builds an Animation on first request through createAnimation, which pulls frame
 * textures from TextureCache, and serves the same cached object afterwards. getAction builds a new
 * action on every call, and chainClickEffect runs that click effect before the caller's action.
 */
package com.belrivio.sow.visual;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.HashMap;

public class AnimationActions {
    /**
     * Keys accepted by getAnimation; any other name yields null, and that null is still cached.
     */
    public static String birdAnimationName = "anim_bird";
    public static String flaskAnimationName = "anim_flask";
    public static String constructionAnimationName = "anim_construction";
    /**
     * Keys accepted by getAction; any other name yields null.
     */
    public static String buildingClickActionName = "action_building_click";
    public static String emptyFieldClickActionName = "action_empty_field_click";

    private static HashMap<String, Animation> animationCache = new HashMap<>();

    public static Animation getAnimation(String name) {
        if (!animationCache.containsKey(name)) {
            animationCache.put(name, createAnimation(name));
        }
        return animationCache.get(name);
    }

    /**
     * A new instance per call, because a scene2d action keeps its own elapsed time and target and
     * cannot be shared between actors.
     */
    public static Action getAction(String name) {
        return createAction(name);
    }

    public static Action chainClickEffect(String actionName, Action after) {
        return sequence(getAction(actionName), after);
    }


    private static Animation createAnimation(String name) {
        Animation animation = null;

        if (name.equals(constructionAnimationName)) {
            TextureRegion[] texture = new TextureRegion[7];
            // Frames are numbered from 1, so the first file ends in _001; 7 frames at 0.1 s make a
            // 0.7 s cycle.
            for (int i = 1; i <= 7; ++i) {
                String file = String.format("images_ext/ani/construction/ani_construction_%03d.png", i);
                texture[i - 1] = new TextureRegion(TextureCache.getTexture(file));
            }
            animation = new Animation(0.1f, texture);
        } else if (name.equals(flaskAnimationName)) {
            TextureRegion[] texture = new TextureRegion[20];
            for (int i = 0; i < 20; ++i) {
                String file = String.format("images_ext/ani/flask/barfx3_%05d.png", i);
                texture[i] = new TextureRegion(TextureCache.getTexture(file));
            }
            animation = new Animation(0.15f, texture);
        } else if (name.equals(birdAnimationName)) {
            TextureRegion[] texture = new TextureRegion[9];
            for (int i = 0; i < 9; ++i) {
                // Frames 0 to 8 give names ending in _00000 to _00008; these frames use the region
                // shared through TextureCache.getRegion rather than a fresh one.
                String file = String.format("images_ext/ani/bird/dove2_0000%d.png", i);
                texture[i] = TextureCache.getRegion(file);
            }
            animation = new Animation(0.15f, texture);
        }

        return animation;
    }

    private static Action createAction(String name) {
        SequenceAction action = null;
        if (name.equals(buildingClickActionName)) {
            // Fades to 80% over 0.2 s and back to full over 0.1 s; the empty-field variant instead
            // ends at alpha 0, leaving the actor invisible.
            action = sequence(alpha(0.8f, 0.2f), alpha(1, 0.1f));
        } else if (name.equals(emptyFieldClickActionName)) {
            action = sequence(alpha(0.5f, 0.2f), alpha(0, 0.1f));
        }
        return action;
    }

    /**
     * Drops only the Animation objects; their frame textures stay in TextureCache.
     */
    public static void clearCache() {
        animationCache.clear();
    }
}
