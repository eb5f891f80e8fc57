/*
 * Step in the repeat cycle that holds the sequence until the cycle's animation reports done.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Action;

class ReadyCheckAction extends Action {
	final RepeatCycleAction cycle;
	
	ReadyCheckAction(RepeatCycleAction cycle) {
		this.cycle = cycle;
	}
	
	@Override
	public boolean act(float delta) {
		return cycle.task.isAnimationDone();
	}
}
