/*
 * Sends the editor's text when save is tapped. A new notice is posted when the dialog holds no
 * notice; otherwise the existing notice is edited by id. The matching callback closes the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class NoticeSaveListener extends TapGestureListener
{
	final AllianceNoticeDialog2 dialog;

	NoticeSaveListener(AllianceNoticeDialog2 dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		// Surrounding whitespace is trimmed, so "  hello " is sent as "hello".
		final String message = dialog.messageField.getTextString().trim();
		// send to server and save
		if(dialog.notice == null)
		{
			AllianceController.postNotice(message, new NoticeCreateCallback(this, dialog.getStage()));
		}
		else
		{
			AllianceController.editNotice(dialog.notice.getId(), message, new NoticeUpdateCallback(this, dialog.getStage()));
		}
	}
}
