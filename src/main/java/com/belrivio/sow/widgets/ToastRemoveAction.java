/*
 * Runs at the end of a toast's fade. It drops that toast from the visible list and lays the queue
 * out again, then finishes at once.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ToastRemoveAction extends Action {

    @Override
    public boolean act(float delta) {
        Toast2.visibleList.remove(getActor());
        Toast2.layoutQueue();
        return true;
    }
}
