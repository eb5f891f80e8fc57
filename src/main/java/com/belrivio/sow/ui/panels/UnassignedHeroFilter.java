/*
 * Lets the hero selection screen list only heroes that are not already serving as ministers.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.actions.UnitFilter;

class UnassignedHeroFilter implements UnitFilter
{
	final MinisterPanel panel;

	UnassignedHeroFilter(MinisterPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean accepts(Hero hero)
	{
		return !hero.isMinister();
	}
}
