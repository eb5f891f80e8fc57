/*
 * Reports the dialog's target, passing its fromId and id, then shows a confirmation toast and
 * closes the dialog without waiting for a reply.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.Toast2;

class ReportChatListener extends TapGestureListener
{
	final UserInfoDialog dialog;

	ReportChatListener(UserInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		GameServices.getNetworkClient().reportUser(dialog.target.fromId, dialog.target.id);
		Toast2.show(TextManager.getText("ui", "chat.report.toast"));
		dialog.dismiss();
	}
}
