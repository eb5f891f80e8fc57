/*
 * Shows the banned-user list for a city's player. bind stores the city and its player and then
 * calls rebuild. rebuild lays out the dialog and puts a scroll list, backed by a fresh
 * BanUserAdapter over the player's banned users, into the list container.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.ScrollList;

public class BanUserDialog extends Dialog
{
	private City city;
	private Player player;

	public void bind(City city)
	{
		this.city = city;
		player = city.getPlayer();
		rebuild();
	}

	final void rebuild()
	{
		// Removes the previous children, so a rebuild after an unban does not stack a second list.
		clear();

		RootLayout layout = UiHelper.getLayout("ui/chat/banUserList.json");
		ContainerElement banUserList = (ContainerElement) layout.findChildAs("banUserListContainer", ContainerElement.class);
		// Must run before findActor, which looks up the actors this call creates.
		layout.layoutChildren(this);

		ScrollList scroll = new ScrollList(new BanUserAdapter(this, player.getPreferences().getBannedUsers().entrySet()));
		scroll.setTemplate(banUserList);

		((Group)findActor("banUserListContainer")).addActor(scroll);

		addDismissListener(findActor("closeButton"));
	}
}
