/*
 * First step of the repeat cycle: starts the cycle's animation and completes in the same frame.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Action;

class StartAction extends Action {
	final RepeatCycleAction cycle;
	
	StartAction(RepeatCycleAction cycle) {
		this.cycle = cycle;
	}
	
	@Override
	public boolean act(float delta) {
		cycle.task.play();
		return true;
	}
}
