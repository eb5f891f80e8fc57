/*
 * Row source for the hospital list: keeps a sorted list of troop ids that have hospitalized units
 * or are under active treatment, and builds one row per id from a layout. Ids are reloaded on
 * construction and on notifyChanged, before the base class is told of the change.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;

class HospitalTroopListAdapter extends ObjectList {
    final HospitalScreen owner;
    /**
     * Ascending and without duplicates: keys are unique and the treatment id is added only if
     * absent.
     */
    private ArrayList<Integer> hospitalIds = new ArrayList<Integer>();

    @Override
    public UiNode createRow(int i, Object troop) {
        return createEntryView(i, (Integer) troop);
    }

    @Override
    public Object getItem(int position) {
        return getId(position);
    }

    HospitalTroopListAdapter(HospitalScreen owner) {
        this.owner = owner;
        loadItems();
    }

    private void loadItems() {
        hospitalIds.clear();
        for (int troopId: owner.player.getHospitalized().keySet()) {
            // Ids whose hospitalized count is 0 are skipped.
            if (0 < owner.player.getHospitalizedCount(troopId)) {
                hospitalIds.add(troopId);
            }
        }
        // the troop under treatment is listed even when none of it is left waiting
        if (owner.player.treatment.isActive() &&
                !hospitalIds.contains(owner.player.treatment.troopId)) {
            hospitalIds.add(owner.player.treatment.troopId);
        }
        // Keys 7 and 2 plus a treatment of 5 give rows 2, 5, 7.
        Collections.sort(hospitalIds);
    }

    @Override
    public void notifyChanged() {
        loadItems();
        super.notifyChanged();
    }

    public UiNode createEntryView(int i, Integer troop) {
        int count = owner.player.getHospitalizedCount(troop);
        boolean treating = owner.player.treatment.isActive() && owner.player.treatment.troopId==troop;
        // Rows not under treatment show a treating count of 0 and hide the label.
        int treatingCount = treating ? owner.player.treatment.troopCount : 0;
        UiNode ui = UiHelper.getGroup("ui/hospital/hospitalization.json");
        UiBinder.bindTroopIcon(ui, Troop.byId(troop));
        ui.findChild("treating").visible = treating;
        ui.findSwitch("hospitalizationCount").text =
                TextManager.getText("ui", "hospital.count", count);
        LabelElement treatingLabel = ui.findSwitch("treatingCount");
        treatingLabel.visible = treating;
        treatingLabel.text =
                TextManager.getText("ui", "hospital.treatingCount", treatingCount);
        // The separator is hidden on the last row: with three rows, rows 0 and 1 show it and row 2
        // does not.
        ui.findChild("separator").visible = i+1 < getCount();
        return ui;
    }

    @Override
    public int getCount() {
        return hospitalIds.size();
    }

    public Integer getId(int i) {
        return hospitalIds.get(i);
    }
}
