/*
 * Tap listener attached to a buff row's use button. On tap it opens a BuffDialog bound to the
 * adapter's city and the effect at the stored position, shown on the panel's stage.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.BuffDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class UseBuffListener extends TapGestureListener {

    final CityEffectAdapter adapter;
    /**
     * The position indexes the adapter's current effect list, which is looked up at tap time.
     */
    final int position;

    UseBuffListener(CityEffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        BuffDialog dialog = new BuffDialog();
        dialog.bind(adapter.city, adapter.getEffect(position));
        dialog.show(adapter.panel.getStage());
    }
}
