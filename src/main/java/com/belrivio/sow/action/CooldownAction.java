package com.belrivio.sow.action;

import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

/**
 * Once per second copies the timer's score and remaining time into the bar until isRunning turns
 * false.
 */
public class CooldownAction extends IntervalAction {
	private ProgressBar2 display;
	private TimedItemUse timer;
	
	public CooldownAction(TimedItemUse timer, ProgressBar2 display) {
		super(1f);
		this.display = display;
		this.timer = timer;
	}
	
	@Override
	public boolean update(float delta) {
		// Once inactive the action completes and the bar keeps its last fraction and label.
		if (timer.isRunning()) {
			display.setFraction(timer.getScore());
			display.setLabelText(TextFormatter.formatDuration(timer.getRemainingTime()));
			return false;
		} else {
			return true;
		}
	}
}
