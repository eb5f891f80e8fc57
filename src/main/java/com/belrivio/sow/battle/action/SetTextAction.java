/*
 * Sets the text of a StyledTextImage once, in begin. The update step is empty, so the change takes
 * effect on the action's first act and the rest of the duration only delays completion.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.belrivio.sow.widgets.StyledTextImage;

/** Custom text change action for {@link StyledTextImage}. */
public class SetTextAction extends TemporalAction {
    private String text;

    public static SetTextAction create( String text ) {
        SetTextAction action = Actions.action( SetTextAction.class );
        // Only the text is stored; the actor is known only when the action runs, so the cast to
        // StyledTextImage happens in begin.
        action.text = text;
        return action;
    }

    @Override
    protected void begin() {
        super.begin();
        ((StyledTextImage)getActor()).setText( text );
    }

    @Override
    protected void update( float percent ) {
        // Instant
    }
}
