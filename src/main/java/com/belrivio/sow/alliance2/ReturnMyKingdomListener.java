/*
 * Tap handler for the world map's return button; a tap dismisses that KingdomWorldMapScreen.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ReturnMyKingdomListener extends TapGestureListener {
	final KingdomWorldMapScreen screen;

	ReturnMyKingdomListener(KingdomWorldMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTap(InputEvent inputevent, float x, float y) {
		screen.dismiss();
	}
}
