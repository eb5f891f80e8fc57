/*
 * update polls the widget each frame; once it reports finished, a fade-out followed by
 * FadeOutAction is queued, and that action calls finish when it runs. end removes the widget and
 * clears the dim.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.building.TutorialMessageWidget;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.tutorial.TutorialManager;

/**
 * Shows a tutorial message widget with the given messages and finishes after it fades out
 */
public class DialogTask extends Task {
    private TutorialMessageWidget messageWidget;
    private String[] messages;
    /**
     * Keeps the fade sequence from being queued more than once while the widget is still fading.
     */
    private boolean fading;

    public DialogTask(String... messages) {
        this.messages = messages;
    }

    @Override
    public void start() {
        messageWidget = new TutorialMessageWidget().show(messages);
        fading = false;
        ScreenStage stage = TutorialManager.getHighlight().getStage();
        Actor character =  messageWidget.findActor("character");
        // A character taller than the stage is shifted down by the overflow, e.g. height 900 on a
        // 720 stage moves it down 180.
        if (character.getHeight() > stage.getHeight()) {
            character.setY(character.getY() + stage.getHeight() - character.getHeight());
        }
        TutorialManager.getHighlight().dimScreen();
        stage.addActor(messageWidget);
    }

    @Override
    public void update() {
        if (messageWidget.isFinished() && !fading) {
            fading = true;
            messageWidget.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f),
                            new FadeOutAction(this)
            ));
        }
    }

    @Override
    public void end() {
        messageWidget.remove();
        TutorialManager.getHighlight().clearHighlight();
    }
}
