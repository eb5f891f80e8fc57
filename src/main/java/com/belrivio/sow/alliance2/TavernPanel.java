/*
 * Tavern building panel that passes one merchant tab title to the base setup. createPage keeps the
 * base page except at index 1, where it returns a MerchantWindow set up with the page.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.MerchantWindow;

public class TavernPanel extends BuildingInfoPanel {

    public void setup(final City city, int building_index) {
        super.setup(city, building_index, new String[]{TextManager.getText("ui", "tab.tavern.merchant")});
    }

    @Override
    public Page createPage(int index) {
        Page page = super.createPage(index);
        return index == 1 ? new MerchantWindow().setSkin(getPage()) : page;
    }
}
