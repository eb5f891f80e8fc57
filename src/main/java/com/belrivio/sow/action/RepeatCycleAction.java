/*
 * Loops an AnimatedImage forever: each round plays it, waits until the animation is done, waits
 * delay seconds, then resets its state time for the next round.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.belrivio.sow.widgets.AnimatedImage;

public class RepeatCycleAction extends RepeatAction {
	AnimatedImage task;
	
	public RepeatCycleAction(AnimatedImage task, float delay) {
		this.task = task;
		setCount(FOREVER);
		setAction(Actions.sequence(new StartAction(this), new ReadyCheckAction(this), Actions.delay(delay), new StopAction(this)));
	}
}
