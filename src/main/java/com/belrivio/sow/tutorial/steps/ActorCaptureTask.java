/*
 * Points a finger at a named actor inside a group and installs a capture listener on that actor's
 * stage, so stage input is seen before it reaches its target; CaptureListener then finishes the
 * task. The actor is looked up once, in the constructor.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.tutorial.TutorialManager;

/**
 * Makes the actor clickable and captures stage input.
 * The first captured touch release, drag or back/delete key finishes the task
 */
public class ActorCaptureTask extends Task {
    private CaptureListener listener;
    private Actor actor;
    private Stage stage;

    public ActorCaptureTask(Group group, String actor) {
        this.actor = group.findActor(actor);
        listener = new CaptureListener(this);
    }

    @Override
    public void start() {
        // If the actor is missing or not on a stage, the task logs an error and finishes
        // immediately instead of waiting for input.
        if (actor != null && actor.getStage() != null) {
            stage = actor.getStage();
            stage.addCaptureListener(listener);
            TutorialManager.getHighlight().showFinger(actor, true);
        } else {
            Gdx.app.error("FTE", "Can't find the actor");
            finish();
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void end() {
        if (actor != null) {
            if (stage != null) {
                stage.removeCaptureListener(listener);
                stage = null;
            }
            TutorialManager.getHighlight().hideFinger();
        }
    }
}
