/*
 * Runs once the grant confirmation is accepted. It sends the grant with the wonder's coordinates,
 * owner level and the title id, then shows a success toast. Finally it clears the cached title
 * data so the list is fetched again.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.Toast2;

class TitleGrantConfirmTask implements Runnable
{
	final TitleGrantListener listener;
	final int titleId;

	TitleGrantConfirmTask(TitleGrantListener listener, int titlePosition)
	{
		this.listener = listener;
		this.titleId = titlePosition;
	}

	@Override
	public void run()
	{
		GameServices.getNetworkClient().grantWonderTitle(listener.dialog.wonder.getX(), listener.dialog.wonder.getY(),
				listener.dialog.wonder.getOwnerLevel(), titleId);
		Toast2.show(TextManager.getText("ui", "wonder.grant.title.success", listener.dialog.wonder.getOwner().getUserName(), Item.getItem(titleId).getTitle()));
		// reloadTitles only fetches while titleData is null, so clearing it here is what triggers
		// the refresh.
		listener.dialog.titleData = null;
		listener.dialog.reloadTitles();
	}
}
