/*
 * Reacts to a title row being picked in the wonder dialog; the event payload is the title id. A
 * title that is already granted gets an alert. Otherwise a confirmation naming the owner and the
 * title runs TitleGrantConfirmTask when accepted.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.pane.Dialog;

class TitleGrantListener implements GameEventListener
{
	final WonderTitleDialog dialog;

	TitleGrantListener(WonderTitleDialog window)
	{
		dialog = window;
	}

	@Override
	public void onEvent(GameEvent event)
	{
		// A null or non-Integer payload throws here, and titleData must already be loaded for the
		// next line.
		int titlePosition = (Integer)event.getPayload();
		if (dialog.titleData.getWonderTitle(titlePosition) != null)
		{
			Dialog.alert(TextManager.getText("ui", "wonder.grant.title.already.granted")).show(dialog.getStage());
		}
		else
		{
			Dialog.confirm(TextManager.getText("ui", "wonder.grant.title.title"), TextManager.getText("ui", "wonder.grant.title.confirm", dialog.wonder.getOwner().getUserName(), Item.getItem(titlePosition).getTitle()),
					new TitleGrantConfirmTask(this, titlePosition)).show(dialog.getStage());
		}
	}
}
