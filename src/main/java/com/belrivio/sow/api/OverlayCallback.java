/*
 * Callback that shows a spinner overlay on a stage from onStart until onComplete, creating the
 * overlay lazily. The hidden flag makes show and dismiss each happen once per request, and onStart
 * is called from NetClient.send on the sending thread.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.ui.dialog.Spinner2;

public class OverlayCallback<T> extends NetCallback<T> {
    /**
     * Created on first use; a modal callback makes the overlay non-closable.
     */
    public Spinner2 getOverlay() {
        if (overlay == null) {
            overlay = Spinner2.obtain();
            overlay.setClosable(!modal);
        }
        return overlay;
    }

    public OverlayCallback(Stage stage) {
        this.stage = stage;
        hidden = true;
    }

    public OverlayCallback(Stage stage, boolean modal) {
        this.stage = stage;
        hidden = true;
        this.modal = modal;
    }

    @Override
    public void onStart() {
        super.onStart();
        showOverlay();
    }

    /**
     * Always reports the error as unhandled, so ErrorTask shows the sync error dialog.
     */
    @Override
    public boolean onError(ErrorCodeException error) {
        return false;
    }

    @Override
    public void onComplete() {
        // The overlay is dismissed before the inherited completion logic runs.
        hideOverlay();
        super.onComplete();
    }

    private void hideOverlay() {
        if (!hidden) {
            getOverlay().dismiss();
            hidden = true;
        }
    }

    private void showOverlay() {
        if (hidden) {
            getOverlay().show(stage);
            hidden = false;
        }
    }

    private Spinner2 overlay;
    public Stage stage;
    private boolean hidden;
    private boolean modal;
}
