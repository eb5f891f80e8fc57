/*
 * Tap listener that opens a compose panel for the page's player, addressed to the report's sender
 * name, and adds it to the page's stage. Every tap creates another panel.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class MailSenderListener extends TapGestureListener {
      MailSenderListener(final MailReportPage pane, final Mail report) {
        super();
        this.pane = pane;
        this.report = report;
      }

      final MailReportPage pane;

      final Mail report;

      @Override
      public void onTap(InputEvent event, float x, float y) {
        MailWritePanel window = new MailWritePanel();
        window.open(pane.player, report.getMessageContent().senderName);
        pane.getStage().addActor(window);
      }
    }
