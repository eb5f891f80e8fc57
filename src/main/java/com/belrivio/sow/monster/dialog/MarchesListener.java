/*
 * Handles a tap by closing the tile dialog and opening a monster pane for the same tile with tab 2
 * selected. It opens the pane the same way InfoListener does.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.MonsterPane;

class MarchesListener extends TapGestureListener {
	final MonsterTileDialog owner;

	MarchesListener(MonsterTileDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		Stage stage = owner.getStage();
		owner.dismiss();

		MonsterPane infoDialog = new MonsterPane();
		infoDialog.initMonster(owner.tile);
		stage.addActor(infoDialog);
		infoDialog.selectTab(2);
	}
}
