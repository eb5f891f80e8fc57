/*
 * Handles taps on the foundation page's action button. It reads the name, description and
 * open-toggle state from the page's actors and sends a create or an update request through
 * AllianceController. Taps on a disabled button do nothing.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.widgets.LabelHolder;

class FoundationActionListener extends TapGestureListener {
    final AllianceFoundationPage outer;
    final LabelHolder button2;

    FoundationActionListener(AllianceFoundationPage outer, LabelHolder button2) {
        this.outer = outer;
        this.button2 = button2;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The disabled state is checked here because the page only marks the button disabled and
        // still attaches this listener.
        if (!button2.isDisabled()) {
            String name = ((HintTextField) outer.findActor("allianceName")).getTextString();
            String desc = ((HintTextField) outer.findActor("allianceDescription")).getTextString();
            boolean isOpen = ((Button) outer.findActor("open")).isChecked();
            // The same hasAlliance test that chose the form, so the request matches the form on
            // screen.
            if (!outer.player.hasAlliance()) {
                AllianceController.createAlliance(name, desc, isOpen, new ApproveResultCallback(this, outer.getStage()));
            } else {
                AllianceController.updateAllianceInfo(name, desc, isOpen, new DenyResultCallback(this, outer.getStage()));
            }
        }
    }
}
