/*
 * Building info pane with a reinforcement tab. Section 1 shows the troop list, and every other
 * section is left to the base class.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.ReinforcementPage;

public class ReinforcementTab extends BuildingInfoPanel {
	public void showTab(City city, int sectionId) {
		super.setup(city, sectionId,
				TextManager.getText("ui", "tab.reinforcement"));
	}

	@SuppressWarnings("Duplicates")
	@Override
	public Page createPage(int pageIndex) {
		Page content = null;
		switch (pageIndex) {
			case 1:
				// A new ReinforcementPage is built each time section 1 is requested.
				content = new ReinforcementPage().showTroops(getPage());
				break;

			default:
				content = super.createPage(pageIndex);
				break;
		}

		return content;
	}
}
