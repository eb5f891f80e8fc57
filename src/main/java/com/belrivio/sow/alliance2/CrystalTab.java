/*
 * Single-page pane for a city's crystal flask. setup stores the city and titles the pane. Each
 * call to createPage builds a new CrystalFlask for that city.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.CrystalFlask;

public class CrystalTab extends TabbedPane {
	private City settlement;
	
	/**
	 * Returns this so the caller can chain calls.
	 */
	public CrystalTab setup(City city) {
		settlement = city;
		PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN);
		builder.setSubtitle("flask");
		builder.setTitle(TextManager.getText("ui", "navigation.crystal"));
		builder.build(this);
		return this;
	}

	@Override
	public Page createPage(int pageIndex) {
		return new CrystalFlask().init(settlement, getPage());
	}
}
