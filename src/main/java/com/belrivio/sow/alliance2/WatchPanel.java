/*
 * Watch building panel with one extra tab. setup passes the tab title to the base class and then
 * keeps the city, which createPage uses to build a MarchListPanel at index 1; every other index
 * goes to the base page.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.MarchListPanel;

public class WatchPanel extends BuildingInfoPanel {

    private City city;

    public void setup(City city, int defaultIndex) {
        super.setup(city, defaultIndex, TextManager.getText("ui", "tab.watch"));
        this.city = city;
    }

    @Override
    public Page createPage(int index) {
        switch (index) {
            case 1:
                return new MarchListPanel().setup(city, getPage());
            default:
                return super.createPage(index);
        }
    }
}
