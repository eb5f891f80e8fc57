/*
 * Handles an event from a category's list by opening a MailReportPage for the Mail in the payload.
 * The page gets that category's loaded mails so it can move between them.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;

class MailLoadListener implements GameEventListener {
    final MailTabs tabs;
    final MailCategory category;

    MailLoadListener(MailTabs tabs, MailCategory category) {
        this.tabs = tabs;
        this.category = category;
    }

    @Override
    public void onEvent(GameEvent event) {
        // Skipped when there is no payload, or when the tabs are off-stage and so have nowhere to
        // add the page.
        if (event.getPayload() != null && tabs.getStage() != null) {
            Mail model = (Mail) event.getPayload();
            MailReportPage wide = new MailReportPage();
            wide.showInList(tabs.playerModel, model, tabs.listAdapters.get(category).getMails());
            tabs.getStage().addActor(wide);
        }
    }
}
