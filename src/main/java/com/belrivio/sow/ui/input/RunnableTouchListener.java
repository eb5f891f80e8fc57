/*
 * Adapts TapGestureListener to run a Runnable on each completed tap; with the no-arg constructor
 * the action stays null and taps do nothing.
 */
package com.belrivio.sow.ui.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class RunnableTouchListener extends TapGestureListener {
	private Runnable		action;

	public RunnableTouchListener() {
	}

	public RunnableTouchListener(Runnable action) {
		this.action = action;
	}

	public Runnable getAction() {
		return action;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		if (action != null)
			action.run();
	}

}
