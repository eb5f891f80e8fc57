/*
 * Refreshes a minister's remaining-time gauge once per second: each update writes the hero's
 * remaining time as text and the hero's score as the gauge fraction.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.util.TextFormatter;

class MinisterGaugeAction extends IntervalAction
{
	private ProgressBar2 gauge;
	final MinisterPanel panel;
	private Hero hero;

	public MinisterGaugeAction(MinisterPanel panel, Hero hero) {
		super(1.0F);
		this.panel = panel;
		this.hero = hero;
	}

	@Override
	public void setActor(Actor actor)
	{
		super.setActor(actor);
		// The action must be attached to a ProgressBar2; any other actor fails this cast.
		this.gauge = (ProgressBar2)actor;
	}

	@Override
	public boolean update(float delta)
	{
		int remaining = this.hero.getMinisterRemaining();
		this.gauge.setLabelText(TextFormatter.formatDuration(remaining));
		this.gauge.setFraction(this.hero.getScore());
		// The result is true once the remaining time is zero or negative, and false while time is
		// left.
		return remaining <= 0;
	}
}
