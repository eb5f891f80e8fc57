/*
 * Receives a fetched battle record for DetailDialog. After the base completion handling, it shows
 * the record if a result is present and dismisses the dialog if not.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.api.OverlayCallback;

class DetailCallback extends OverlayCallback<BattleRecord>
{
	final DetailDialog dialog;

	DetailCallback(DetailDialog window, Stage stage)
	{
		super(stage);
		dialog = window;
	}

	@Override
	public void onComplete()
	{
		super.onComplete();
		BattleRecord rec = getResult();
		if (rec != null)
		{
			dialog.showDetail(rec);
		}
		else
		{
			dialog.dismiss();
		}
	}
}
