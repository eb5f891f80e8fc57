/*
 * Last step of the repeat cycle: resets the animation's state time so the next round plays from
 * the start.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Action;

class StopAction extends Action {
	final RepeatCycleAction cycle;
	
	StopAction(RepeatCycleAction cycle) {
		this.cycle = cycle;
	}
	
	@Override
	public boolean act(float delta) {
		cycle.task.resetStateTime();
		return true;
	}
}
