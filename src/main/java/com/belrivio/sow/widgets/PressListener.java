/*
 * On each tap, plays the owning button's current sound cue unless the button is disabled, reading
 * the cue at tap time so later changes apply.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.ui.input.TapGestureListener;

class PressListener extends TapGestureListener {
	final PressableButton owner;

	PressListener(PressableButton owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float localX, float localY) {
		if(!owner.isDisabled()) {
			SoundManager.playSfxIfEnabled(owner.target);
		}
	}
}
