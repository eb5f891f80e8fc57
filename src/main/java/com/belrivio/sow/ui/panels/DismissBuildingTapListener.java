/*
 * On tap, either blocks demolition with an alert or asks for confirmation and then runs
 * DismissBuildingAction.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissBuildingTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    DismissBuildingTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Only a HOUSE is checked: with a cap of 100, effectValue1 of 20 and 85 hired, 85 > 80
        // blocks demolition, while 80 hired would pass; other types go straight to the confirm
        // dialog.
        boolean workerIssue = panel.building.getType() == BuildingType.HOUSE && panel.city.getCachedHire() > panel.city.getPopulationCap()
            - panel.building.effectValue1;
        if (workerIssue) {
            Dialog.alert(TextManager.getText("ui", "construction.insufficientEmployee")).show(panel.getStage());
        } else {
            Dialog.confirm(TextManager.getText("ui", "dismiss.building.confirm.title"),
                TextManager.getText("ui", "dismiss.building.confirm.message", panel.building.getTitle()),
                new DismissBuildingAction(this)).show(panel.getStage());
        }
    }
}
