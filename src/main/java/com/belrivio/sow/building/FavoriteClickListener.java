/*
 * Tap handler for the world map top panel's favorite button: it opens a bookmark dialog for the
 * current player, tied to the panel, and shows it on the panel's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.dialog.BookmarkDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class FavoriteClickListener extends TapGestureListener {

    final WorldMapTopPanel owner;

    FavoriteClickListener(WorldMapTopPanel panel) {
        owner = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        BookmarkDialog dialog = new BookmarkDialog();
        dialog.show(PlayerActions.getPlayer(), owner);
        dialog.show(owner.getStage());
    }
}
