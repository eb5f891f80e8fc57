package com.belrivio.sow.tutorial.steps;

/**
 * Detaches the actor from its group when the task finishes
 */
public class RemoveActorTask extends ActorTask {

    public RemoveActorTask(String actorName) {
        super(actorName);
    }

    @Override
    protected void finish() {
        // Expects a found actor; it is detached before the finished flag is set.
        getActor().remove();
        super.finish();
    }
}
