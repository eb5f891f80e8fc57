/*
 * Opens a MailReportPage for a report fetched by its number. It reaches the record page through
 * the listener's owner to get the city's player and the stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.alliance2.MailReportPage;

class RecordSearchCallback extends OverlayCallback<MailReport> {

    final RecordNumberListener owner;

    RecordSearchCallback(RecordNumberListener owner, Stage stage) {
        super(stage);
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // The base completion handling runs first; when no report came back, nothing is opened.
        super.onComplete();
        // show mail report view
        if (getResult() != null) {
            MailReportPage reportPage = new MailReportPage();
            reportPage.showAllianceReport(owner.owner.city.getPlayer(), getResult());
            owner.owner.getStage().addActor(reportPage);
        }
    }

}
