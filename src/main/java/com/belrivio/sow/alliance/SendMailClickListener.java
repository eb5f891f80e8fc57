/*
 * On tap, opens a mail compose panel for the page's player by calling open with the player and
 * true, then adds it to AlliancePage2's stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class SendMailClickListener extends TapGestureListener {
    final AlliancePage2 outer;

    SendMailClickListener(AlliancePage2 alliancePage2) {
        this.outer = alliancePage2;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        MailWritePanel panel = new MailWritePanel();
        panel.open(outer.city.getPlayer(), true);

        outer.getStage().addActor(panel);
    }
}
