/*
 * Handles the editor's delete button. With no notice loaded it just closes the editor, acting as
 * cancel. Otherwise it asks the server to delete the notice by id and leaves closing the editor to
 * NoticeDeleteCallback.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class NoticeDeleteListener extends TapGestureListener
{
	final AllianceNoticeDialog2 dialog;

	NoticeDeleteListener(AllianceNoticeDialog2 dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		if(dialog.notice == null)
		{
			dialog.dismiss();
		}
		else
		{
			// send to server
			AllianceController.deleteNotice(dialog.notice.getId(), new NoticeDeleteCallback(this, dialog.getStage()));
		}
	}
}
