/*
 * Building info pane with production and financial tabs. Section 1 shows fortress production,
 * section 2 shows the tax panel, and both get the city model and this page.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.FortressProductionPanel;
import com.belrivio.sow.ui.panels.TaxPanel;

public class ProductionTab extends BuildingInfoPanel {
	public void showTab(City city, int sectionId) {
		super.setup(city,
				sectionId,
				TextManager.getText("ui", "tab.production"),
				TextManager.getText("ui", "tab.financial"));
	}

	@SuppressWarnings("Duplicates")
	@Override
	public Page createPage(int pageIndex) {
		Page content;
		if (pageIndex == 1) {
			FortressProductionPanel content2 =
					new FortressProductionPanel();
			content2.init(cityModel, getPage());
			content = content2;
		} else if (pageIndex == 2) {
			TaxPanel content2 = new TaxPanel();
			content2.setup(cityModel, getPage());
			content = content2;
		} else {
			// Index 0 and any index above 2 go to the superclass.
			content = super.createPage(pageIndex);
		}

		return content;
	}
}
