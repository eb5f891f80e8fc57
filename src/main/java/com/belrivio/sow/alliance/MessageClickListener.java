/*
 * On tap, opens a mail compose panel with the viewing player and the applicant's name, and adds it
 * to the ApplicantInfoPage's stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class MessageClickListener extends TapGestureListener {
    final ApplicantInfoPage outer;

    MessageClickListener(ApplicantInfoPage applicantInfoPage) {
        this.outer = applicantInfoPage;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        MailWritePanel panel = new MailWritePanel();
        panel.open(outer.player, outer.applicant.getPlayerName());
        outer.getStage().addActor(panel);
    }
}
