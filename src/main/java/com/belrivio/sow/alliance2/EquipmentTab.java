/*
 * Building info pane with an equipment tab: showTab hands the city, section and tab label to the
 * base setup.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.crafting.equipment.ForgeMainPage;
import com.belrivio.sow.pane.Page;

public class EquipmentTab extends BuildingInfoPanel {
	public void showTab(City city, int sectionId) {
		super.setup(city, sectionId, TextManager.getText("ui", "tab.equipment"));
	}

	@SuppressWarnings("Duplicates")
	@Override
	public Page createPage(int sectionId) {
		Page content;
		// Section 1 is the forge page. Every other section is built by the superclass.
		switch (sectionId) {
			case 1:
				content = new ForgeMainPage()
						.init(getPage());
				break;

			default:
				content = super.createPage(sectionId);
				break;
		}
		return content;
	}
}
