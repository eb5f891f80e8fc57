/*
 * Building info pane with a study tab. Section 1 shows the city's research list, with an
 * ItemSelectListener on this pane. Other sections come from the base class.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.ResearchListView;

public class StudyTabScreen extends BuildingInfoPanel {

    public void showTab(City city, int sectionId) {
        super.setup(city, sectionId,
                TextManager.getText("ui", "tab.study"));
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Page createPage(int pageIndex) {
        // The base page is built for every index first; for index 1 it is then replaced by the
        // research list.
        Page content = super.createPage(pageIndex);
        switch (pageIndex) {
            case 1:
                content = new ResearchListView()
                        .initWithResearch(cityModel, getPage(),
                                new ItemSelectListener(this));
                break;

            default:
                break;
        }

        return content;
    }
}
