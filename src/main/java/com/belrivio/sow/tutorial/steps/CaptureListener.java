/*
 * Finishes the owning capture task on the first touch release or drag, or on the back or delete
 * key. Touch events still reach the superclass handlers, while the two keys are cancelled and
 * reported handled so nothing else acts on them.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Finishes the capture task on touch release, drag, back or delete key.
 * Touch events are passed on; the keys are cancelled
 */
class CaptureListener extends TapGestureListener {
    final ActorCaptureTask task;

    CaptureListener(ActorCaptureTask task) {
        this.task = task;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        boolean handled;
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            task.finish();
            event.cancel();
            handled = true;
        } else {
            // Other keys go to the superclass unchanged and do not finish the task.
            handled = super.keyUp(event, keycode);
        }
        return handled;
    }

    @Override public void touchDragged(InputEvent event, float x, float y, int pointer) {
        task.finish();
        super.touchDragged(event, x, y, pointer);
    }

    @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        task.finish();
        super.touchUp(event, x, y, pointer, button);
    }
}
