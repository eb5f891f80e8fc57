/*
 * Tap handler that opens the tile dialog's guide URL through Navigator, with null as the second
 * argument; the tile dialog is not dismissed.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class GarrisonClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    GarrisonClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        Navigator.openPage(dialog.getGuideUrl(),null);
    }
}
