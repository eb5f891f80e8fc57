/*
 * Shows a sequence of tutorial messages one at a time in a laid-out panel, advancing on each tap
 * through TutorialClickListener. isFinished turns true once every message has been passed.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.detail.UiHelper;

public class TutorialMessageWidget extends Group {

    private int messageIndex;
    private String[] messages;
    private StyledTextImage messageLabel;

    private TapGestureListener clickListener = new TutorialClickListener(this);

    public TutorialMessageWidget show(String... messages) {
        this.messages = messages;

        // Starting at -1 lets the showNextMessage call below display index 0.
        messageIndex = -1;
        UiHelper.getLayout("ui/fte/npc.json").layout(this);

        messageLabel = (StyledTextImage) findActor("message");
        addListener(clickListener);

        showNextMessage();

        return this;
    }

    final void showNextMessage() {
        // With two messages, show displays index 0, the first tap shows 1, and the second tap
        // moves to 2, so isFinished returns true; an empty array counts as finished at once.
        if (++messageIndex < messages.length) {
            messageLabel.setText((CharSequence) messages[messageIndex]);
        }
    }

    public boolean isFinished() {
        return messageIndex >= messages.length;
    }
    
}
