/*
 * Base group for screens. Attaching it to a stage pushes it onto the ScreenStack, and tryDismiss
 * removes it again. The lifecycle callbacks track the open flag and log at debug level.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.net.ScreenStack;

public abstract class Pane extends Group {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);

        // Only attaching pushes; detaching with a null stage leaves the screen stack unchanged.
        if (stage != null) {
            ScreenStack.getInstance().pushScreen(this);
        }
    }

    public void dismiss() {
        // Keeps calling tryDismiss until it reports false, which with Pane's version means the
        // pane has no stage.
        while (tryDismiss()) {
        }
    }

    public boolean tryDismiss() {
        if (getStage() == null) {
            return false;
        }

        ScreenStack.getInstance().removeScreen(this);
        return true;
    }

    public void onStart() {
        Gdx.app.debug("Pane", "onStart: " + getClass().getSimpleName());
    }

    public void onStop() {
        Gdx.app.debug("Pane", "onStop: " + getClass().getSimpleName());
    }

    public void onClose() {
        open = false;
        Gdx.app.debug("Pane", "onClose: " + getClass().getSimpleName());
    }

    public void onCreate() {
        // onCreate sets open and onClose clears it; onStart and onStop leave it unchanged.
        open = true;
        Gdx.app.debug("Pane", "onCreate: " + getClass().getSimpleName());
    }
}
