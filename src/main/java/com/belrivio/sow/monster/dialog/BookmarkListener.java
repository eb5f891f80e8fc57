/*
 * Toggles a bookmark on the dialog's tile when tapped. If the player's preferences already hold a
 * bookmark at the tile's coordinates it is removed; otherwise one is added.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class BookmarkListener extends TapGestureListener {
	final MonsterTileDialog owner;

	BookmarkListener(MonsterTileDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		if (owner.session.getPreferences().hasBookmark(owner.tile.getX(), owner.tile.getY())) {
			PlayerActions.removeBookmark(owner.tile.getX(), owner.tile.getY());
		} else {
			PlayerActions.addBookmark(owner.tile);
		}
	}
}
