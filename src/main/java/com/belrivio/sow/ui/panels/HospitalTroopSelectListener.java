package com.belrivio.sow.ui.panels;

import com.belrivio.sow.interaction.UiEvent;
import com.belrivio.sow.interaction.UiEventListener;

class HospitalTroopSelectListener implements UiEventListener {
    final HospitalScreen hospital;

    HospitalTroopSelectListener(HospitalScreen owner) {
        this.hospital = owner;
    }

    @Override
    public void onEvent(UiEvent event) {
        int troop = (Integer)event.getPayload();
        HospitalTreatmentDialog panel = new HospitalTreatmentDialog();
        panel.setUp(hospital.player, troop, hospital.uiContext);
        hospital.getLifecycle().push(panel);
    }
}
