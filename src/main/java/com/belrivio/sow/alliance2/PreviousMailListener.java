/*
 * Steps an open MailReportPage back to the previous mail in its report list.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.ui.input.TapGestureListener;

class PreviousMailListener extends TapGestureListener {
    final MailReportPage reportPage;

    PreviousMailListener(MailReportPage reportPage) {
        this.reportPage = reportPage;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // At index 0 the tap does nothing. Otherwise the page is re-shown for the earlier index,
        // e.g. from 3 to 2, and its current tab is selected again.
        if (reportPage.reportIndex - 1 >= 0) {
            Mail mail = reportPage.reports.get(reportPage.reportIndex - 1);
            reportPage.show(reportPage.player, reportPage.reportIndex - 1, mail, reportPage.reports);
            reportPage.selectTab(reportPage.getTabIndex());
        }
    }
}
