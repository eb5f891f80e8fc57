/*
 * Receives one page of reports for a RecordListAdapter. An empty page clears hasMore so no further
 * requests are sent; otherwise the reports are appended in the order they arrive and the adapter
 * is told to redraw.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.report.MailReport;

import java.util.Collections;

class RecordListLoadCallback extends OverlayCallback<MailReport[]> {

    final RecordListAdapter owner;

    RecordListLoadCallback(RecordListAdapter owner, Stage stage) {
        super(stage);
        this.owner = owner;
    }

    @Override
    public void onSuccess(MailReport[] state) {
        if (state.length == 0) {
            owner.hasMore = false;
        } else {
            Collections.addAll(owner.records, state);
            owner.notifyChanged();
        }
    }

}
