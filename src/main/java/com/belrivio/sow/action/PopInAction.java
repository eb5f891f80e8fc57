/*
 * Pop-in entrance effect with two tracks run in parallel. One snaps the actor to alpha 0 and fades
 * it to 1 over 0.4 seconds. The other snaps its scale to 0.6 and grows it to 1 over 0.7 seconds
 * with a swing-out overshoot.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class PopInAction extends ParallelAction {
    private float originX;
    private float originY;

    public PopInAction() {
        addAction(Actions.sequence(
                Actions.alpha(0f), Actions.alpha(1f, 0.4f)
        ));

        addAction(Actions.sequence(
                Actions.scaleTo(0.6f, 0.6f),
                Actions.scaleTo(1f, 1f, 0.7f, Interpolation.swingOut)
        ));
    }

    @Override
    public void setActor(Actor target) {
        // On detach (null target), the origin saved at attach time is put back on the previous
        // actor.
        if (target == null && getActor() != null) {
            getActor().setOrigin(originX, originY);
        }

        if (target != null) {
            originX = target.getOriginX();
            originY = target.getOriginY();

            // Centering the origin makes the scale grow from the middle; e.g. a 100×40 actor
            // scales about (50, 20).
            target.setOrigin(
                    target.getWidth() / 2,
                    target.getHeight() / 2
            );
        }

        super.setActor(target);
    }
}
