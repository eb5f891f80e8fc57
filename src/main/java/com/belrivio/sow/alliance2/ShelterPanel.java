/*
 * Shelter building panel that passes one evacuation strategy tab title to the base setup.
 * createPage builds the base page first, then replaces it with a ShelterEvacuationPanel only for
 * index 1.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.ShelterEvacuationPanel;

public class ShelterPanel extends BuildingInfoPanel {

    public void setup(final City city, int building_index) {
        super.setup(city, building_index, new String[]{TextManager.getText("ui", "tab.shelter.evacuationStrategy")});
    }

    @Override
    public Page createPage(int index) {
        Page page = super.createPage(index);
        return index == 1 ? new ShelterEvacuationPanel().setup(getPage()) : page;
    }
}
