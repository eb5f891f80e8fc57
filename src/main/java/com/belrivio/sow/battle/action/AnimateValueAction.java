/*
 * Tweens a ClipGroup's progress from whatever value it holds when the action starts to a fixed
 * target over the set duration; begin captures the start value and update blends linearly toward
 * the target.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.belrivio.sow.visual.ClipGroup;

/** Generic, unit agnostic clip group value change action. */
public class AnimateValueAction extends TemporalAction {

    static final int REFERENCE_VALUE = 94;

    private float startValue;
    private float targetValue;

    public static AnimateValueAction create(float newValue, float duration ) {
        AnimateValueAction action = Actions.action( AnimateValueAction.class );
        action.targetValue = newValue;
        action.setDuration(duration);
        return action;
    }

    @Override
    protected void begin() {
        super.begin();
        ClipGroup clipGroup = (ClipGroup)getActor();
        // The start is read here rather than in create, so a pooled or restarted action tweens
        // from the progress the group has at that moment.
        startValue = clipGroup.getProgress();
    }

    @Override
    protected void update( float percent ) {
        // Linear blend of the already interpolated percent, e.g. start 0.2, target 0.8 and percent
        // 0.5 give 0.2 + 0.5 * 0.6 = 0.5.
        float newValue = startValue + percent * ( targetValue - startValue );
        ClipGroup fill = (ClipGroup)getActor();
        fill.setProgress( newValue );
    }
}
