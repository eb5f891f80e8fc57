/*
 * Handles a tap on a hospital row: the payload is read as a troop id, and a
 * HospitalTreatmentDialog set up with the screen's city, that id and UI context is pushed as a new
 * page.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;

class HospitalTroopSelectListener implements GameEventListener {
    final HospitalScreen hospital;

    HospitalTroopSelectListener(HospitalScreen owner) {
        this.hospital = owner;
    }

    @Override
    public void onEvent(GameEvent event) {
        int troop = (Integer)event.getPayload();
        HospitalTreatmentDialog panel = new HospitalTreatmentDialog();
        panel.setUp(hospital.player, troop, hospital.uiContext);
        hospital.getLifecycle().pushPage(panel);
    }
}
