/*
 * Every half second while the building action is active, copies its progress into the bar and its
 * description into the text image. Finishes on the first tick where the action is inactive.
 */
package com.belrivio.sow.action;

import com.belrivio.sow.gameplay.action.BuildingAction;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

public class TimedCollectAction extends IntervalAction {
	private BuildingAction collector;
	private ProgressBar2 display;
	private StyledTextImage sink;

	public TimedCollectAction(BuildingAction collector, ProgressBar2 display, StyledTextImage sink) {
		super(0.5f, true);
		
		this.collector = collector;
		this.display = display;
		this.sink = sink;
	}

	@Override
	public boolean update(float delta) {
		if (collector.isActive()) {
			display.setFraction(collector.getProgress());
			sink.setObject(collector.describe());
		}
		
		return !collector.isActive();
	}
}
