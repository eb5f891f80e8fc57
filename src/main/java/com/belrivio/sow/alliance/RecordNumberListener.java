package com.belrivio.sow.alliance;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.services.DialogListener;

class RecordNumberListener implements DialogListener {

    final AllianceRecordPage owner;

    RecordNumberListener(AllianceRecordPage owner) {
        this.owner = owner;
    }

    /**
     * Searches once the input completes (the platform's input sets the field's text, then calls
     * onOpen), using the field's text. Empty text sends nothing.
     * Non-empty text must be a plain integer, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void onOpen(HintTextField textField) {
        if (!owner.recordNumberField.getTextString().isEmpty()) {
            int number = Integer.parseInt(owner.recordNumberField.getTextString());
            GameServices.getNetworkClient().getAllianceReport(
                    number,
                    new RecordSearchCallback(this, owner.getStage()));
        }
    }

    @Override
    public void onClose(HintTextField textField) {
    }

}
