/*
 * Tap listener that shows the next report in the page's list and reselects the current tab. On the
 * last report, where reportIndex + 1 equals the list size, the tap does nothing.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.ui.input.TapGestureListener;

class NextItemListener extends TapGestureListener {
      final MailReportPage pane;

      NextItemListener(final MailReportPage pane) {
        super();
        this.pane = pane;
      }

      @Override
      public void onTap(InputEvent event, float x, float y) {
        if (pane.reportIndex + 1 < pane.reports.size()) {
          Mail nextReport = pane.reports.get(pane.reportIndex + 1);
          pane.show(pane.player, pane.reportIndex + 1, nextReport, pane.reports);
          pane.selectTab(pane.getTabIndex());
        }
      }
    }
