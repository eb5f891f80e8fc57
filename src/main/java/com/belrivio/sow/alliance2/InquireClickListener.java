/*
 * On each tap, creates a new SupportMailTab, shows it and adds it to the configuration panel's
 * stage, so every tap adds another instance.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class InquireClickListener extends TapGestureListener {

    final ConfigPanel panel;

    InquireClickListener(ConfigPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        SupportMailTab supportMail = new SupportMailTab();
        supportMail.show(true);
        panel.getStage().addActor(supportMail);
    }

}
