/*
 * Building info pane for a hospital, with the hospital screen in section 1. showTabWithCount
 * stores a pending count before the usual setup. onStart then switches to tab 1 and pushes a
 * treatment dialog for that count. It resets the count to zero, so a later start does not open the
 * dialog again.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.HospitalScreen;
import com.belrivio.sow.ui.panels.HospitalTreatmentDialog;

public class HospitalizationTab extends BuildingInfoPanel {
	private int pendingCount;

	public void showTab(City city, int sectionId) {
		super.setup(city, sectionId,
				TextManager.getText("ui", "tab.hospitalizations"));
	}

	public void showTabWithCount(City city,
			int sectionId,
			int orderCount) {
		// Stored before showTab, so the count is in place when onStart next runs.
		pendingCount = orderCount;
		showTab(city, sectionId);
	}

	@SuppressWarnings("Duplicates")
	@Override
	public Page createPage(int pageIndex) {
		Page content = null;
		switch (pageIndex) {
			case 1:
				content = new HospitalScreen()
						.setupData(cityModel, getPage());
				break;

			default:
				// Every section other than 1 comes from the base class.
				content = super.createPage(pageIndex);
				break;
		}

		return content;
	}

	@Override
	public void onStart() {
		super.onStart();
		// a pending count opens the treatment dialog once
		if (pendingCount > 0) {
			selectTab(1);
			HospitalTreatmentDialog dialog = new HospitalTreatmentDialog();
			dialog.setUp(cityModel, pendingCount, getPage());
			pushPage(dialog);

			pendingCount = 0;
		}
	}

}
