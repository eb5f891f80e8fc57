/*
 * Finds an actor, highlights it and points a finger at it, and finishes when ActorTaskListener
 * reports a tap on it. The actor comes either directly from the constructor or from a name
 * resolved in start, where a few reserved names map to the action button inside a gameplay
 * action's group. end removes the listener and clears both finger and highlight.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.gameplay.action.StudyAction;
import com.belrivio.sow.gameplay.action.TrainAction;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Task which is performed over Actor. Ends when actor is tapped
 */
public class ActorTask extends Task {

    private boolean clickable;
    private boolean highlighted;
    private Actor actor;
    private String actorName;
    private TapGestureListener listener = new ActorTaskListener(this);
    private Group group;

    public ActorTask(Actor actor, boolean isClickable) {
        this.actor = actor;
        this.clickable = isClickable;
    }

    public ActorTask(String actor, boolean isClickable, boolean isHighlighted) {
        actorName = actor;
        clickable = isClickable;
        highlighted = isHighlighted;
    }

    public ActorTask(String actor, boolean isClickable) {
        this(actor, isClickable, false);
    }

    public ActorTask(String actor) {
        this(actor, true, false);
    }

    @Override
    public void start() {
        // The top screen is captured on the first start only and reused afterwards.
        if (group == null) {
            group = ScreenStack.getInstance().getTopScreen();
        }

        if (actor == null) {
            // These reserved names are replaced by the key of a newly built action for the city's
            // construction, study or training, and the task then targets the child named
            // actionButton inside that group.
            if (actorName.equals("constructionAction")) {
                actorName = new ConstructionAction(PlayerActions.getCity().construction).getKey();
                actor = group.findActor(actorName) == null ? null : ((Group) group.findActor(actorName)).findActor("actionButton");
            } else if (actorName.equals("studyAction")) {
                actorName = new StudyAction(PlayerActions.getCity().study).getKey();
                actor = group.findActor(actorName) == null ? null : ((Group) group.findActor(actorName)).findActor("actionButton");
            } else if (actorName.equals("trainAction")) {
                actorName = new TrainAction(PlayerActions.getCity().training, BootcampType.BARRACK).getKey();
                actor = group.findActor(actorName) == null ? null : ((Group) group.findActor(actorName)).findActor("actionButton");
            } else {
                actor = group.findActor(actorName);
            }
            // Falls back to searching the whole stage from its root when the top screen lacks the
            // actor, using the possibly rewritten name, so for the reserved names it looks up the
            // action group rather than its button.
            if (actor == null && group.getStage() != null) {
                actor = group.getStage().getRoot().findActor(actorName);
            }
        }

        // A missing actor finishes the task at once after logging, so the sequence moves on.
        if (actor == null) {
            Gdx.app.error("FTE", "Can't find the actor");
            finish();
        } else {
            actor.addListener(listener);
            TutorialManager.getHighlight().highlightWithBorders(actor, highlighted);
            TutorialManager.getHighlight().showFinger(actor, clickable);
        }
    }

    @Override
    public void update() {

    }

    public Actor getActor() {
        return actor;
    }

    @Override
    public void end() {
        if (actor != null) {
            actor.removeListener(listener);
        }
        TutorialManager.getHighlight().hideFinger();
        TutorialManager.getHighlight().clearHighlight();

    }

}
