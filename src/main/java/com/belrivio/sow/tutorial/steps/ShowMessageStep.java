/*
 * Tutorial step that dims the screen, then on its first update passes the message id and text to
 * PrefsStore.markFteStep and finishes at once; end clears the dim.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.tutorial.TutorialManager;

public class ShowMessageStep extends Task {
    private String message;
    private int messageId;

    public ShowMessageStep(int messageId, String message) {
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
    }

    @Override
    public void update() {
        PrefsStore.markFteStep(messageId, message);
        finish();
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }
}
