package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.actions.Navigator;

class AttackClickListener extends TapGestureListener {
	final MonsterListAdapter adapter;
	final int index;

	AttackClickListener(MonsterListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// The pane is dismissed before the map scrolls, so the target tile is not covered.
		adapter.page.getLifecycle().dismiss();
		// targetId packs a tile position, and Tile unpacks it into x and y.
		int id = adapter.getMonster(index).targetId;
		Navigator.scrollTo(Tile.unpackX(id), Tile.unpackY(id));
	}
}
