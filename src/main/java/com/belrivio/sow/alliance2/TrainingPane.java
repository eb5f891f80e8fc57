/*
 * Building info pane whose tab 1 lists barrack troops for training; every other tab uses the
 * superclass page.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.TroopListView;
import com.belrivio.sow.widgets.ScrollList;

public class TrainingPane extends BuildingInfoPanel {

    public void showTrainTab(City cityModel, int focusTile) {
        super.setup(cityModel, focusTile, TextManager.getText("ui", "tab.train"));
    }

    private ScrollList createTroopList(){
        ShowDialogListener caller = new ShowDialogListener(this);
        TroopListView troopListView = new TroopListView();
        troopListView.configure(cityModel, BootcampType.BARRACK, getPage(), caller);
        // Sizes are measured before the list is returned as the page.
        troopListView.measureAll();
        return troopListView;
    }

    @Override
    public Page createPage(int tabIndex) {
        // The superclass page is built first for every index; at index 1 the troop list then
        // replaces it.
        Page result = super.createPage(tabIndex);

        switch (tabIndex) {
            case 1:
                result = createTroopList();
                break;
        }

        return result;
    }
}
