/*
 * Keeps one preference in step with a toggle button by writing the button's checked state for its
 * sound type through PlayerActions on every change event.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.SoundType;

class SoundToggleListener extends ChangeListener {

    final ConfigPanel panel;
    final SoundType setting;
    final Button button;

    SoundToggleListener(ConfigPanel panel, SoundType setting, Button button) {
        super();
        this.panel = panel;
        this.setting = setting;
        this.button = button;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {

        // Reads the stored button rather than the event actor. Any change event that reaches it
        // after attachment, including one from setChecked, writes the new state.
        PlayerActions.setSettingOption(setting, button.isChecked());
    }

}
