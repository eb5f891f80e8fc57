/*
 * Tap listener that MainTopBar attaches to its cash button; a tap ignores its position and calls
 * Navigator.addCurrentPanel.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class CashClickListener extends TapGestureListener {
	final MainTopBar owner;

	CashClickListener(MainTopBar owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		Navigator.addCurrentPanel();
	}
}
