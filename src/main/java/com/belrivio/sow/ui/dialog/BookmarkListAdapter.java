/*
 * Renders bookmark rows over the list it is given, which it keeps without copying, and wires
 * selection and deletion. Selecting a row dispatches BOOKMARK_SELECTED to the dialog's listener
 * and closes the dialog. Each row's delete control gets a BookmarkDeleteListener for that row's
 * bookmark.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;

class BookmarkListAdapter extends ObjectList
{
	final BookmarkDialog dialog;
	private ArrayList<MapUser> bookmarks;

	BookmarkListAdapter(BookmarkDialog dialog, ArrayList bookmarks)
	{
		this.dialog = dialog;
		this.bookmarks = bookmarks;
	}
	@Override
	public UiNode createRow(int position, Object object)
	{
		return createItemView(position, (MapUser)object);
	}

	@Override
	public Object getItem(int position)
	{
		return getBookmark(position);
	}

	@Override
	protected void bindSelection(int position, GameEventListener selection)
	{
		// The payload is the row position plus the MapUser at that position.
		GameEvent.dispatch(dialog.listener, GameEventType.BOOKMARK_SELECTED, position, getBookmark(position));
		dialog.dismiss();
	}

	@Override
	public void bindActor(int position, Actor actor)
	{
		MapUser element = this.getBookmark(position);
		((Group)actor).findActor("delete").addListener(new BookmarkDeleteListener(this, element));
	}

	/**
	 * Each position is treated as its own item type.
	 */
	@Override
	public int getItemType(int position)
	{
		return position;
	}

	@Override
	public int getCount()
	{
		return bookmarks.size();
	}

	public UiNode createItemView(int position, MapUser user)
	{
		ContainerElement group = UiHelper.getGroup("ui/dialog/bookmarkItem.json");
		LabelElement userName = (LabelElement) group.findSwitch("userName");
		// Numbering is 1-based and falls back to displayName when userName is null: position 0
		// with no userName and displayName "Fort" gives "1. Fort".
		userName.text = String.format("%d. %s" ,position + 1, user.userName != null ? user.userName : user.displayName);
		LabelElement name = (LabelElement) group.findSwitch("name");
		// For example, posX 12 and posY 34 give "Fort (12,34)".
		name.text = String.format("%s (%d,%d)", user.displayName, user.posX, user.posY);
		UiNode separator = group.findChild("separator");
		// With 4 bookmarks, rows 0 to 2 show a separator and row 3 does not.
		separator.visible = position + 1 < getCount();
		return group;
	}

	public MapUser getBookmark(int position)
	{
		return bookmarks.get(position);
	}
}
