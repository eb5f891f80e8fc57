/*
 * Assembles a Dialog from JSON layout definitions. The constructor loads the shared base frame and
 * a content group chosen by type. The fluent setters write the title, message and button texts
 * into those definitions, and build lays them out and attaches tap listeners to the buttons.
 * Setters therefore take effect only if called before build. Dismiss text and dismiss action exist
 * only for CONFIRM; on ALERT those setters throw GameException.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;

public class DialogBuilder {
    private RootLayout base;
    private ContainerElement content;
    private DialogType type;
    private Runnable confirmAction;
    private Runnable dismissAction;

    public DialogBuilder(DialogType type) {
        this.type = type;
        // Definitions are loaded here so the setters can write into them right after construction.
        loadDefinitions();
    }

    private void loadDefinitions() {
        switch (type) {
            case CONFIRM:
                base = UiHelper.getLayout("ui/dialog/baseDialog.json");
                content = UiHelper.getGroup("ui/dialog/confirm.json");
                break;
            case ALERT:
                base = UiHelper.getLayout("ui/dialog/baseDialog.json");
                content = UiHelper.getGroup("ui/dialog/alert.json");
                break;
        }
    }

    public Dialog build() {
        Dialog dialog = new Dialog();
        // The title goes into the base frame, while the message and button texts go into the
        // content group; both are laid out here.
        dialog.layout(base, content);

        switch (type) {
            case CONFIRM:
                // CONFIRM binds both buttons, and ALERT binds only confirm.
                bindButton(dialog, "confirm", confirmAction);
                bindButton(dialog, "dismiss", dismissAction);
                break;

            case ALERT:
                bindButton(dialog, "confirm", confirmAction);
                break;
        }

        return dialog;
    }

    private void bindButton(final Dialog dialog, String id, Runnable action) {
        Actor button = dialog.findActor(id);
        // A button id missing from the layout is skipped without error.
        if (button != null) {
            // The listener dismisses the dialog before the superclass handles the tap with the
            // stored action.
            button.addListener(new DialogButtonListener(this, action, dialog));
        }
    }

    public DialogBuilder title(String title) {
        base.findSwitch("title").text = title;
        return this;
    }

    public DialogBuilder message(String message) {
        content.findSwitch("message").text = message;
        return this;
    }

    public DialogBuilder confirmText(String text) {
        content.findSlot("confirm").text = text;
        return this;
    }

    public DialogBuilder dismissText(String text) {
        switch (type) {
            case CONFIRM:
                content.findSlot("dismiss").text = text;
                break;

            default:
                // Failing loudly keeps an ALERT from silently dropping a dismiss label it has no
                // button for.
                throw new GameException("not exists dismiss button");
        }

        return this;
    }

    public DialogBuilder onConfirm(Runnable runnable) {
        confirmAction = runnable;
        return this;
    }

    public DialogBuilder onDismiss(Runnable runnable) {
        switch (type) {
            case CONFIRM:
                dismissAction = runnable;
                break;

            default:
                throw new GameException("not exists dismiss button");
        }

        return this;
    }
}
