/*
 * Keeps the fortress panel's stock numbers current: on each interval it reads the city's resource
 * cap and current amounts and passes each of the five resources to updateStock.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.Resources;

class ProductionRefreshAction extends IntervalAction
{
	final FortressProductionPanel panel;

	ProductionRefreshAction(FortressProductionPanel panel, float interval) {
		super(interval);
		this.panel = panel;
	}

	@Override
	public boolean update(float delta)
	{
		Resources resources = this.panel.model.getResourceCap();
		this.panel.updateStock("food", this.panel.model.getFood(), resources.food);
		this.panel.updateStock("wood", this.panel.model.getWood(), resources.wood);
		this.panel.updateStock("stone", this.panel.model.getStone(), resources.stone);
		this.panel.updateStock("ore", this.panel.model.getOre(), resources.ore);
		this.panel.updateStock("gold", this.panel.model.getGold(), resources.gold);
		// Always false, unlike MinisterGaugeAction, which returns true once its time runs out.
		return false;
	}
}
