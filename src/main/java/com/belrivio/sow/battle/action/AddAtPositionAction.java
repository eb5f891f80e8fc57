package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Custom add action for {@link Group}.
 *
 * Adds the given actor to the group this action runs on, at the specified coordinates.
 */
public class AddAtPositionAction extends Action {
        Actor target;
        float  x, y;

        public static AddAtPositionAction create( Actor target, float x, float y ) {
            AddAtPositionAction action = Actions.action( AddAtPositionAction.class );
            action.target = target;
            action.x = x;
            action.y = y;
            return action;
        }

        /**
         * Adds and positions in a single frame, then finishes. A null target makes it a no-op. The
         * owning actor must be a Group.
         */
        @Override public boolean act (float delta) {
            if( target != null ) {
                ((Group)getActor()).addActor(target);
                target.setPosition(x, y);
            }
            return true;
        }

        /**
         * Clears the target so a pooled instance does not keep the actor alive. x and y are
         * overwritten by create.
         */
        @Override public void reset() {
            super.reset();
            target = null;
        }
    }
