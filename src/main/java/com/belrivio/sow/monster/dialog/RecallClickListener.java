/*
 * Tap handler that finds a march stationed on the dialog's tile, resolves it through PlayerActions
 * and dismisses the dialog.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.ui.input.TapGestureListener;

class RecallClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    RecallClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTap(InputEvent event, float x, float y) {
        for (March march : dialog.session.getMarches()) {
            // A march matches only if it is stationed and its destination equals the tile's
            // coordinates.
            if (march.getState() == MarchType.STATIONED &&
                    march.getToX() == dialog.tile.getX() && march.getToY() == dialog.tile.getY()) {
                PlayerActions.resolveMarch(march);
                dialog.dismiss();
                // Stops at the first match, so one march is resolved per tap. If nothing matches,
                // the dialog stays open.
                break;
            }
        }
    }
}
