/*
 * Closes the notice editor when the edit request's callback completes, after the base completion
 * handling has run.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class NoticeUpdateCallback extends OverlayCallback<Void>
{
	final NoticeSaveListener listener;

	NoticeUpdateCallback(NoticeSaveListener listener, Stage stage)
	{
		super(stage);
		this.listener = listener;
	}

	@Override
	public void onComplete()
	{
		super.onComplete();
		listener.dialog.dismiss();
	}
}
