/*
 * Game event listener that opens a training detail page. The event payload must be a Troop; it is
 * set up in a TrainDetailView together with the pane's city and page, and the view is pushed onto
 * the TrainingPane.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.panels.TrainDetailView;

class ShowDialogListener implements GameEventListener {

    TrainingPane pane;

    ShowDialogListener(TrainingPane pane) {
        this.pane = pane;
    }

    @Override
    public void onEvent(GameEvent event) {
        Troop troop = (Troop) event.getPayload();
        TrainDetailView panel = new TrainDetailView();
        panel.setup(pane.cityModel, troop, pane.getPage(), true);
        pane.pushPage(panel);
    }
}
