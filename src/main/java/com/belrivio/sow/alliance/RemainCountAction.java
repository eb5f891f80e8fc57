/*
 * A timed action that fills a progress bar with remaining and total monster hunts and a countdown
 * to the next day boundary. kind 0 reads the player's acquisition counts; any other kind reads the
 * alliance's. The interval passed to the base is 1.0f, and update always returns false.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

class RemainCountAction extends IntervalAction {
	private ProgressBar2 label;
	private int kind;
	final AlliancePageMonsterList page;
	
	RemainCountAction(AlliancePageMonsterList page, int kind) {
		super(1.0f, true);
		this.page = page;
		this.kind = kind;
	}
	
	@Override
	public void setActor(Actor newTarget){
		super.setActor(newTarget);
		// The target must be a ProgressBar2; attaching this action to any other actor throws
		// ClassCastException.
		this.label = (ProgressBar2) newTarget;
	}

	@Override
	public boolean update(float dt) {
		int available, total;
		
		if(kind == 0) {
			available = page.gameState.getAcquisition().getRemainingHunts(page.gameState.getSecond());
		}else {
			available = page.alliance.getAvailableHunts(page.gameState.getSecond());
		}
		
		if(kind == 0) {
			total = page.gameState.getAcquisition().getHuntCount();
		}else {
			total = page.alliance.getMaxHuntCount();
		}
		
		// Starts from the day that contains the current second and takes the start of the next
		// day. For example, in day 5 it yields the start of day 6, and the label shows the time
		// left until then.
		int dayBased = CommonUtils.daysToSeconds(CommonUtils.secondsToDays(page.gameState.getSecond()) + 1);
		label.setLabelKeyed3("ui", "alliance.monster.remain.count.format", available, total, TextFormatter.formatTemplate(dayBased - page.gameState.getSecond(), "hh:mm:ss"));
		// This is float division: 3 of 10 gives 0.3, and a total of 0 gives NaN or Infinity rather
		// than an exception.
		label.setFraction(((float) available) / ((float) total));
		return false;
	}

}
