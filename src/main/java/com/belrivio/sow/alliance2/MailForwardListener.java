/*
 * Tap listener that opens a mail compose panel to forward a report, sent from the page's player.
 * The subject is the localized forward text built with the report's title as its argument, and the
 * body is the report's message. Every tap creates a new panel and adds it to the page's stage.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class MailForwardListener extends TapGestureListener {
      MailForwardListener(final MailReportPage pane, final Mail report) {
        super();
        this.pane = pane;
        this.report = report;
      }

      final MailReportPage pane;

      final Mail report;

      @Override
      public void onTap(InputEvent event, float x, float y) {
        MailWritePanel window = new MailWritePanel();
        String subject = report.getMessageContent().title;
        window.open(pane.player, TextManager
            .getText("ui", "mail.letter.forward",
                subject), report.getMessageContent().message);
        pane.getStage().addActor(window);
      }
    }
