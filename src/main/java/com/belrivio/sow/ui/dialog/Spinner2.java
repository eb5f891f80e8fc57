/*
 * Pooled loading spinner that counts nested show and dismiss calls. Only the first show displays
 * it and starts the endless rotation. Only the matching last dismiss stops the rotation, returns
 * it to the static SpinnerPool and dismisses it. obtain and clearPool go through that pool.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Pool;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

/**
 * Spinner that can be used in nested show calls
 */
public class Spinner2 extends Dialog {
    private static Pool<Spinner2> pool = new SpinnerPool();
    /**
     * Number of shows not yet matched by a dismiss.
     */
    private int users;
    private Actor spinnerImage;

    public static Spinner2 obtain() {
        return pool.obtain();
    }

    public static void clearPool() {
        pool.clear();
    }

    Spinner2() {
        RootLayout layout = UiHelper.getLayout("ui/spinner.json");
        layout.layoutChildren(this);

        spinnerImage = findActor("spinner");
        // The image is mirrored horizontally, and its origin is centered so it rotates in place.
        spinnerImage.setScaleX(-1f);
        spinnerImage.setOrigin(spinnerImage.getWidth() / 2f, spinnerImage.getHeight() / 2f);
        setClosable(true);
    }

    @Override
    public void show(Stage stage) {
        // True only on the first show. Example: show, show, dismiss leaves users at 1 and the
        // spinner visible; the second dismiss takes it to 0 and frees it.
        if (users++ == 0) {
            super.show(stage);
            setVisible(true);
            spinnerImage.setRotation(0);
            // Rotation is reset to 0, then the image turns -360 degrees every 1.5 seconds forever.
            RepeatAction repeat = Actions.forever(Actions.rotateBy(-360, 1.5f));
            spinnerImage.addAction(repeat);
        }
    }

    @Override
    public void dismiss() {
        // The users > 0 check makes an unmatched dismiss do nothing, so the count never goes
        // negative.
        if (users > 0 && --users == 0) {
            spinnerImage.clearActions();
            pool.free(this);
            super.dismiss();
        }
    }
}
