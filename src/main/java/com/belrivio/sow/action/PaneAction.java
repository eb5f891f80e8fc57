/*
 * Plays an AnimatedImage, starting it again whenever it is not playing, and finishes once its
 * animation reports done.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.widgets.AnimatedImage;

public class PaneAction extends Action {
	private AnimatedImage task;
	
	public PaneAction(AnimatedImage task) {
		this.task = task;
	}
	
	@Override
	public boolean act(float delta) {
		if (task.isAnimationDone()) {
			return true;
		} else {
			if (!task.isPlaying()) {
				task.play();
			}
			
			return false;
		}
	}
}
