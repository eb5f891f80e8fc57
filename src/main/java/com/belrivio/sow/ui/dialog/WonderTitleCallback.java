/*
 * Takes the fetched wonder tile and attaches its states. It then stores the tile's wonder data as
 * the dialog's titleData and tells the title adapter to rebuild its rows.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.api.OverlayCallback;

class WonderTitleCallback extends OverlayCallback<Tile>
{
	final WonderTitleDialog dialog;

	WonderTitleCallback(WonderTitleDialog dialog, Stage stage)
	{
		super(stage);
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Tile result)
	{
		super.onSuccess(result);
		result.attachStates();
		dialog.titleData = result.getOrCreateWonder();
		dialog.titleAdapter.notifyChanged();
	}
}
