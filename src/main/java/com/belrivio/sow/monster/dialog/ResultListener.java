/*
 * Handles a tap by opening the awards dialog for the tile dialog's tile on the same stage. The new
 * dialog fetches the result itself when it starts.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ResultListener extends TapGestureListener {
	final MonsterTileDialog owner;

	ResultListener(MonsterTileDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		MonsterAwardsDialog awardsDialog = new MonsterAwardsDialog();
		awardsDialog.setTile(owner.tile);
		awardsDialog.show(owner.getStage());
	}
}
