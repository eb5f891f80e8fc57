/*
 * Tap handler for the kingdom map's close button; a tap dismisses the KingdomMapScreen it was
 * built with.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

/** Closes the kingdom map. */
class CloseButtonListener extends TapGestureListener {
	final KingdomMapScreen screen;

	CloseButtonListener(KingdomMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTap(InputEvent inputevent, float x, float y) {
		screen.dismiss();
	}
}
