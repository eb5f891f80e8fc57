/*
 * Routes taps on a gacha row button by row index: rows 0 and 1 open a gacha room, and higher rows
 * open a box.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.ui.input.TapGestureListener;

class GachaButtonListener extends TapGestureListener {
    final GachaListAdapter adapter;
    final int index;

    GachaButtonListener(GachaListAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (!((Button) event.getListenerActor()).isDisabled()) {
            // Matches the adapter's rows, where 0 and 1 are rooms and 2 and 3 are boxes; a
            // disabled button ignores the tap.
            if (index <= 1) {
                adapter.screen.showRoom(index);
            } else {
                adapter.screen.openBox(index);
            }
        }
    }
}
