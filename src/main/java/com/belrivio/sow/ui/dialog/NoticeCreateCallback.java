/*
 * Handles the reply to posting a notice. On success it adds the returned notice to the current
 * player's alliance. On completion it closes the editor only when a result was received, otherwise
 * it leaves the editor open.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;

class NoticeCreateCallback extends OverlayCallback<BannerItem>
{
	final NoticeSaveListener listener;

	NoticeCreateCallback(NoticeSaveListener listener, Stage stage)
	{
		super(stage);
		this.listener = listener;
	}

	@Override
	public void onSuccess(BannerItem result)
	{
		super.onSuccess(result);
		PlayerActions.getPlayer().getAlliance().addNotice(result);
	}

	@Override
	public void onComplete()
	{
		super.onComplete();
		if(getResult() != null)
		{
			listener.dialog.dismiss();
		}

	}
}
