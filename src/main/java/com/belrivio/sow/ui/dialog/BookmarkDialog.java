/*
 * Shows the player's bookmarks with a used/capacity counter. show stores the player and the event
 * listener and builds the view; rebuild can be called again later to refresh it. Rows come from
 * BookmarkListAdapter, which reports a chosen bookmark to the stored listener.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.ScrollList;

import java.text.MessageFormat;

public class BookmarkDialog extends Dialog
{
	private Player player;
	/**
	 * Receives BOOKMARK_SELECTED events dispatched by the adapter, which reads this field
	 * directly.
	 */
	GameEventListener listener;

	final void rebuild()
	{
		// rebuild reads player, so show must have been called first.
		clear();

		RootLayout layout = UiHelper.getLayout("ui/dialog/bookmark.json");

		LabelElement title = layout.findSwitch("desc");
		title.text = TextManager.getText("ui", "bookmark.message", MapUser.DEFAULT_CAPACITY);
		LabelElement count = layout.findSwitch("count");
		// For example, 3 saved bookmarks gives "3/" followed by the capacity. MessageFormat
		// applies locale number formatting, so large values may get grouping separators.
		count.text = MessageFormat.format("{0}/{1}", player.getPreferences().getBookmarks().size(), MapUser.DEFAULT_CAPACITY);
		ContainerElement bookmark = (ContainerElement) layout.findChildAs("bookmarkList", ContainerElement.class);
		layout.layoutChildren(this);

		ScrollList scroll = new ScrollList();
		scroll.setAdapter(new BookmarkListAdapter(this, player.getPreferences().getBookmarks()));
		scroll.setTemplate(bookmark);

		((Group)findActor("bookmarkList")).addActor(scroll);

		addDismissListener(findActor("closeButton"));
	}

	public BookmarkDialog show(Player player, GameEventListener listener)
	{
		this.player = player;
		this.listener = listener;
		rebuild();
		return this;
	}
}
