/*
 * Dims the target actor to 85% alpha while it is pressed and restores full opacity on release or
 * when the pointer leaves. Every event is still passed on to ClickListener, so click detection
 * keeps working. The pressed flag lets a pointer that comes back during a press dim the target
 * again.
 */
package com.belrivio.sow.ui.input;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PressDimListener extends ClickListener {
	private Actor	target;
	private boolean	pressed	= false;

	public PressDimListener(Actor target) {
		this.target = target;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		pressed = true;
		// RGB is also set to white, so any tint already on the target is replaced, not just its
		// alpha.
		target.setColor(1f, 1f, 1f, 0.85f);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		pressed = false;
		target.setColor(1f, 1f, 1f, 1f);
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		if (pressed)
			target.setColor(1f, 1f, 1f, 0.85f);
		super.enter(event, x, y, pointer, fromActor);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		// Restores opacity even mid-press; enter dims it again if the press is still held.
		target.setColor(1f, 1f, 1f, 1f);
		super.exit(event, x, y, pointer, toActor);
	}
}
