/*
 * When the write button is tapped, opens a new MailWritePanel for the pane's player on the
 * MailTabs stage.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;

class MailWriteListener extends TapGestureListener {
    final MailTabs tabs;

    MailWriteListener(MailTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        MailWritePanel panel = new MailWritePanel();
        panel.open(tabs.playerModel);
        tabs.getStage().addActor(panel);
    }
}
