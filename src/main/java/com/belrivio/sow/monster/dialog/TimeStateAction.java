/*
 * Keeps the tile dialog's time bar current. Each update shows the time left until the monster's
 * deadline and fills the bar by time left over the state's duration.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.util.TextFormatter;

class TimeStateAction extends IntervalAction {
	final MonsterTileDialog owner;
	private String messageKey;
	private ProgressBar2 label;

	TimeStateAction(MonsterTileDialog owner, ProgressBar2 label, String timeStatusLabel) {
		super(1, true);
		this.owner = owner;
		this.messageKey = timeStatusLabel;
		this.label = label;
	}

	@Override
	public boolean update(float delta) {
		int timeLeft = owner.occupation.getDeadlineTime() - owner.session.getSecond();
		if (timeLeft > 0) {
			String timeLeftValue = TextFormatter.formatDuration(timeLeft);
			label.setLabelKeyed("ui", messageKey, timeLeftValue);
			// For example, 300 seconds left of a 600-second state gives a half-full bar.
			label.setFraction((float) timeLeft / owner.occupation.getStateDuration());
			return false;
		} else {
			// time is up: reload the tile to get its next state
			owner.fetchTile();
			return true;
		}
	}
}
