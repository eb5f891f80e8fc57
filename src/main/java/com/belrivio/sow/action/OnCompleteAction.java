/*
 * Polls a building action twice per second, runs the callback once the action becomes shortenable,
 * and then finishes.
 */
package com.belrivio.sow.action;

import com.belrivio.sow.gameplay.action.BuildingAction;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.gameplay.action.StudyAction;

/**
 * Actor action to check if Study or Construction are shortenable, and  call callback action.
 */
public class OnCompleteAction extends IntervalAction {
	private Runnable callback;
	private BuildingAction target;
	private boolean armed;
	
	public OnCompleteAction(BuildingAction target, Runnable callback) {
		super(0.5f, true);
		
		this.callback = callback;
		this.target = target;
		
		// armed is fixed here: only construction or study targets that are not yet shortenable are
		// watched. For any other target, update never runs the callback and keeps returning false.
		armed = (target instanceof ConstructionAction || target instanceof StudyAction) && 
				!target.isShortenable();
	}
	
	@Override
	public boolean update(float delta) {
		boolean result;
		
		if (armed && target.isShortenable()) {
			callback.run();
			result = true;
		} else {
			result = false;
		}
		
		return result;
	}
}
