/*
 * Modal pane built by DialogBuilder from layout definitions, with static helpers for confirm,
 * alert and info dialogs. The helpers chain down: alert calls info with a localized warning title,
 * info calls alertWithButton with a localized OK label, and confirm and alertWithButton build
 * through DialogBuilder. closable decides whether tryDismiss removes anything, and persistent
 * makes dismiss leave the dialog on the screen stack. show attaches the dialog to a stage, and
 * Pane.setStage then pushes it onto the screen stack.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.ScreenStack;

public class Dialog extends Pane {
    private boolean persistent;
    private boolean closable = true;

    public static Dialog confirm(String title, String message) {
        return confirm(title, message, null);
    }

    public static Dialog confirm(String title, String message, Runnable confirm) {
        return new DialogBuilder(DialogType.CONFIRM)
                .title(title)
                .message(message)
                .onConfirm(confirm)
                .build();
    }

    public static Dialog alert(String message) {
        return alert(message, null);
    }

    public static Dialog alert(String message, Runnable confirm) {
        return alert(message, confirm, true);
    }

    public static Dialog alert(String message, Runnable confirm, boolean allowDismiss) {
        Dialog dialog = info(TextManager.getText("ui", "dialog.warning"), message, confirm);
        if (!allowDismiss) {
            // Requires the layout to contain an actor named close; removing it leaves the confirm
            // button as the only way to close the dialog.
            dialog.findActor("close").remove();
        }

        return dialog;
    }

    public static Dialog info(String title, String message) {
        return info(title, message, null);
    }

    public static Dialog info(String title, String message, Runnable confirm) {
        return alertWithButton(title, message, TextManager.getText("ui", "dialog.ok"), confirm);
    }

    public static Dialog alertWithButton(String title, String message, String confirmButtonText, Runnable confirm) {
        return new DialogBuilder(DialogType.ALERT)
                .title(title)
                .message(message)
                .onConfirm(confirm)
                .confirmText(confirmButtonText)
                .build();
    }

    public boolean isClosable() {
        return closable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public boolean tryDismiss() {
        // When not closable, this returns true without removing anything; otherwise Pane's version
        // removes the dialog from the screen stack if it is on a stage.
        return !closable || super.tryDismiss();
    }

    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public void dismiss() {
        // A persistent dialog ignores every dismiss, including taps on its close actor and on its
        // buttons, since both listeners call this method.
        if (!persistent) {
            ScreenStack.getInstance().removeScreen(this);
        }
    }
    
    /**
     * Sizes the frame around the content, adds the content as a child, and lays the root out into
     * this dialog. Because it adds children, it is meant to run once per dialog.
     */
    protected Dialog layout(RootLayout layout, ContainerElement content) {
        UiNode contentView = layout.findChild("contentView");
        ImageElement top = layout.findJoint("top");
        ImageElement mid = layout.findJoint("mid");
        ImageElement bottom = layout.findJoint("bottom");
        
    	// resize frame based on height
    	content.height += bottom.height - mid.height;
        contentView.addChild(content);
        
        // fit the contentView size to the content height
        contentView.height = content.height;
        
        // Continuing the example, mid becomes 150 and bottom moves to sit directly after it, so
        // mid plus bottom equals the adjusted content height.
        mid.height = content.height - bottom.height;
        bottom.y = mid.y + mid.height;
        
        // The root height ends at the bottom edge of the content.
        layout.height = content.y + content.height;
        
        layout.layout(this);

        // findActor searches this dialog's children, so it must run after layout.layout(this) has
        // added them; without a close actor, no listener is added.
        addDismissListener(findActor("close"));
        return this;
    }
    
    public void show(Stage holder) {
        // Detaching first lets show move the dialog to another stage or put it back on top; a null
        // holder only detaches it.
        if (getParent() != null) {
            remove();
        }

        if (holder != null) {
            holder.addActor(this);
        }
    }

    public void addDismissListener(Actor dismissActor) {
        if (dismissActor != null) {
            dismissActor.addListener(new DialogCloseListener(this));
        }
    }
}
