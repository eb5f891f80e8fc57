/*
 * When a mail's detail control is tapped, opens the page named pageName through Navigator, with
 * the report page as the origin.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

import java.util.HashMap;

class MailDetailListener extends TapGestureListener {
    final MailReportPage reportPage;
    final Mail mail;
    final String pageName;

    MailDetailListener(MailReportPage reportPage, Mail mail, String pageName) {
        this.reportPage = reportPage;
        this.mail = mail;
        this.pageName = pageName;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Only alliance letters pass parameters: the letter's alliance id goes under the key
        // allianceID, e.g. allianceID → 42. Every other mail type opens the page with null params.
        if (mail.getType() == MailType.ALLIANCE_LETTER) {
            HashMap<Object, Object> params = new HashMap<>();
            params.put("allianceID", mail.getAllianceLetter().allianceId);
            Navigator.openPage(reportPage, pageName, params);
        } else {
            Navigator.openPage(reportPage, pageName, null);
        }
    }
}
