/*
 * Tap listener for the top bar's player area: each tap creates and sets up a new PlayerInfoPanel
 * and adds it to the stage holding the bar.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance2.PlayerInfoPanel;
import com.belrivio.sow.ui.input.TapGestureListener;

class PlayerClickListener extends TapGestureListener {
	final MainTopBar owner;

	PlayerClickListener(MainTopBar owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		PlayerInfoPanel panel = new PlayerInfoPanel();
		panel.setup();
		
		owner.getStage().addActor(panel);
	}
}
