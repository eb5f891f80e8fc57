/*
 * Removes a bookmark by its map position when a row's delete control is tapped, then rebuilds the
 * bookmark dialog so the list and counter are read again.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class BookmarkDeleteListener extends TapGestureListener
{
	final BookmarkListAdapter adapter;
	final MapUser bookmark;

	BookmarkDeleteListener(BookmarkListAdapter adapter, MapUser bookmark)
	{
		this.adapter = adapter;
		this.bookmark = bookmark;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		// Cancelling stops the tap from propagating to listeners on enclosing actors, such as the
		// row itself.
		event.cancel();
		PlayerActions.removeBookmark(bookmark.posX, bookmark.posY);
		adapter.dialog.rebuild();
	}
}
