/*
 * Once per second, writes the hero's state label and remaining march time into the attached text
 * image, and finishes when no march time remains.
 */
package com.belrivio.sow.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

/**
 * Update the text message showing how long until hero is ready.
 */
public class RechargeTextAction extends IntervalAction {
	private StyledTextImage label;
	private Hero hero;
	
	public RechargeTextAction(Hero hero) {
		super(1f);
		
		this.hero = hero;
	}

	@Override
	public void setActor(Actor label) {
		super.setActor(label);
		
		// The cast requires this action to be added to a StyledTextImage; any other actor type
		// throws ClassCastException here.
		this.label = (StyledTextImage)label;
	}
	
	@Override
	public boolean update(float delta) {
		boolean result;
		
		// At zero or less remaining, the label keeps its last text and the action ends.
		if (hero.getMarchRemaining() > 0) {
			String stateLabel = hero.getStateLabel();
			String duration = TextFormatter.formatDuration(hero.getMarchRemaining());
			label.setKeyed2("ui", "hero.recharging.state.format", stateLabel, duration);
			result = false;
		} else {
			result = true;
		}
		
		return result;
	}
}
