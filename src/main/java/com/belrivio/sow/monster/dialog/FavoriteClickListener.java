/*
 * Toggles the bookmark on the dialog's tile when tapped. If the player's preferences already hold
 * a bookmark at the tile's coordinates, it is removed by those coordinates; otherwise the tile is
 * added.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class FavoriteClickListener extends TapGestureListener {
    final TileInfoDialog dialog;

    FavoriteClickListener(TileInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (dialog.player.getPreferences().hasBookmark(dialog.tile.getX(), dialog.tile.getY())) {
            PlayerActions.removeBookmark(dialog.tile.getX(), dialog.tile.getY());
        }
        else {
            PlayerActions.addBookmark(dialog.tile);
        }
    }
}
