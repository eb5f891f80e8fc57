/*
 * Handles a tap on one entry of a WorkQueueView, where each entry wraps a BuildingAction. A
 * cancellable action gets a speed-up: it is either shortened in place or passed to a SpeedUpDialog
 * on the panel's stage. Any other action is routed by its runtime type, mostly to a Navigator call
 * for the matching building, while march and minister entries open dialogs instead. Minister
 * dismissal hands a MinisterDismissAction to the confirm dialog, and that action reaches back
 * through the panel field to rebuild the queue.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.gameplay.action.BuildingAction;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.gameplay.action.CraftAction;
import com.belrivio.sow.gameplay.action.EmptyMarchAction;
import com.belrivio.sow.gameplay.action.EmptyMinisterAction;
import com.belrivio.sow.gameplay.action.HospitalizationAction;
import com.belrivio.sow.gameplay.action.MarchAction;
import com.belrivio.sow.gameplay.action.MinisterAction;
import com.belrivio.sow.gameplay.action.StudyAction;
import com.belrivio.sow.gameplay.action.TrainAction;
import com.belrivio.sow.gameplay.action.TreatmentAction;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.dialog.MarchDialog;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.actions.Navigator;

class BuildingClickListener extends TapGestureListener {

    /**
     * Package-visible because MinisterDismissAction reads it to rebuild the queue; it also
     * supplies the stage for dialogs and the gameModel passed to Navigator.
     */
    final WorkQueueView panel;
    private BuildingAction building;

    BuildingClickListener(WorkQueueView panel, BuildingAction building) {
        this.panel = panel;
        this.building = building;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Only cancellable actions are offered a speed-up; every other tap goes to the type-based
        // routing in showBuildingInfo.
        if (building.isCancellable()) {
            handleBuilding();
        } else {
            showBuildingInfo();
        }
    }

    private void handleBuilding() {
        if (building.isShortenable()) {
            // A shortenable action is shortened directly with no dialog; otherwise the dialog is
            // given the action and shown on the panel's stage.
            building.shorten();
        } else {
            SpeedUpDialog dialog = new SpeedUpDialog();
            dialog.setTask(building);
            dialog.show(panel.getStage());
        }
    }

    private void showBuildingInfo() {
        // The instanceof tests run in order, so the first match wins; an action of none of these
        // types falls straight through to resumeView.
        if (building instanceof ConstructionAction) {
            Navigator.pauseView();
        } else if (building instanceof StudyAction) {
            Navigator.addBuildingOfType(panel.gameModel, BuildingType.ACADEMY, 1);
        } else if (building instanceof TrainAction) {
            // Train actions split on isWall: wall training leads to the WALL building, any other
            // training to the BARRACK.
            if (((TrainAction) building).isWall()) {
                Navigator.addBuildingOfType(panel.gameModel, BuildingType.WALL, 1);

            } else {
                Navigator.addBuildingOfType(panel.gameModel, BuildingType.BARRACK, 1);
            }
        } else if (building instanceof TreatmentAction) {
            Navigator.addBuildingOfType(panel.gameModel, BuildingType.HOSPITAL, 1);
        } else if (building instanceof HospitalizationAction) {
            HospitalizationAction hospitalization = (HospitalizationAction) building;
            Navigator.addHospital(panel.gameModel, hospitalization.getTroopType().getId());
        } else if (building instanceof MarchAction) {
            MarchAction march = (MarchAction) building;
            MarchDialog marchDialog = new MarchDialog();
            marchDialog.setMarch(panel.gameModel, march.getMarch());
            marchDialog.show(panel.getStage());
            // Returns early so resumeView is not called while the march dialog is open; the
            // minister branch below returns early in the same way.
            return;
        } else if (building instanceof EmptyMarchAction) {
            Navigator.clearView();
        } else if (building instanceof MinisterAction) {
            showDismissDialog((MinisterAction) building);
            return;
        } else if (building instanceof EmptyMinisterAction) {
            Navigator.addBuildingOfType(panel.gameModel, BuildingType.KNIGHT_HALL, 1);
        } else if (building instanceof CraftAction) {
            Navigator.addBuildingOfType(panel.gameModel, BuildingType.FORGE, 1);
        }

        Navigator.resumeView();
    }

    private void showDismissDialog(final MinisterAction minister) {
        // The message gets the minister's name as its only argument. Confirming runs
        // MinisterDismissAction.
        Dialog.confirm(TextManager.getText("ui", "minister.dismiss.title", new Object[0]),
                TextManager.getText("ui", "minister.dismiss.message", new Object[]{minister.getMinister().getName()}),
                new MinisterDismissAction(this, minister)).show(panel.getStage());
    }

}
