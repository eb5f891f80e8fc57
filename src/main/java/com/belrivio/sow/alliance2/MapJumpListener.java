/*
 * Tap listener that jumps from a mail report to the map position it refers to. Coordinates come
 * from the page's report when it is set, otherwise from its alliance report, each parsed from the
 * mail type and content. The map scrolls to that cell, and the screen stack pops back to its base
 * screen.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.error.MailText;
import com.belrivio.sow.error.MapCoordinate;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class MapJumpListener extends TapGestureListener {
      final MailReportPage pane;

      MapJumpListener(final MailReportPage pane) {
        super();
        this.pane = pane;
      }

      @Override
      public void onTap(InputEvent event, float x, float y) {
        MapCoordinate coordinate;
        if (pane.report != null) {
          coordinate = MailText.toCoordinates(pane.report.getType(),
              pane.report.getContent());
        } else {
          coordinate = MailText.toCoordinates(pane.allianceReport.getMailType(),
              pane.allianceReport.getParsedData());
        }
        Navigator.scrollTo(coordinate.mapX, coordinate.mapY);
        ScreenStack.getInstance().popToBase();
      }

}
