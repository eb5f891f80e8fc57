/*
 * Tutorial step that opens the input dialog on a named HintTextField of the top screen. It
 * finishes once the field's text differs from what it held at start, or when the dialog closes.
 * Root and field are cached after the first lookup, so starting the step again reuses them.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.widgets.HintTextField;

public class TextInputStep extends Task {
    private boolean showOverlay;

    private HintTextField textField;
    private String actorName;

    private Group root;
    String originalText;

    public TextInputStep(String actorName, boolean showOverlay) {
        this.actorName = actorName;
        this.showOverlay = showOverlay;
    }

    public TextInputStep(String actorName) {
        this(actorName, true);
    }

    @Override
    public void start() {
        if (showOverlay) {
            TutorialManager.getHighlight().dimScreen();
        }
        if (root == null) {
            root = ScreenStack.getInstance().getTopScreen();
        }
        if (textField == null) {
            textField = (HintTextField) root.findActor(actorName);
        }
        // A missing field is logged and the step finishes at once instead of opening a dialog.
        if(textField == null) {
            Gdx.app.error("FTE", "Can't find the actor");
            finish();
            return;
        }

        // Saved before the dialog opens; both update and TextInputListener compare against this
        // value.
        originalText = textField.getTextString();
        Services.inputDialog.show(textField);
        Services.inputDialog.setOnTextInputListener(textField, new TextInputListener(this));
    }

    @Override
    public void update() {
        if (!textField.getTextString().equals(originalText)) {
            finish();
        }
    }

    @Override
    public void end() {
        if (showOverlay) {
            TutorialManager.getHighlight().clearHighlight();
        }
    }
}
