/*
 * Builds the knight hall's tabbed building panel with ministers and heroes tabs. Each tab's page
 * is created on demand from its index.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.HeroListPanel;
import com.belrivio.sow.ui.panels.MinisterPanel;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

public class KnightHallTabs extends BuildingInfoPanel {
    public void setupTabs(City city, int tab) {
        setup(city, tab,
                TextManager.getText("ui", "tab.ministers"),
                TextManager.getText("ui", "tab.heroes")
        );
    }

    @Override
    public Page createPage(int index) {
        // Index 0 is left to BuildingInfoPanel. Indexes 1 and 2 build the minister panel and the
        // hero list for cityModel. Any other index throws GameException instead of returning null.
        switch (index) {
            case 0:
                return super.createPage(index);
            case 1:
                return new MinisterPanel().init(getPage());
            case 2:
                return new HeroListPanel().init(cityModel, getPage());
        }
        throw new GameException("Invalid page index of KnightHall");
    }
}
