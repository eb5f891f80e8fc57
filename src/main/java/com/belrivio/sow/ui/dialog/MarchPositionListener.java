/*
 * Click handler for the position button: it resumes the main view, hands the owner's march to the
 * navigator, then closes the march dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrivio.sow.ui.actions.Navigator;

class MarchPositionListener extends ClickListener {
    final MarchDialog owner;

    MarchPositionListener(MarchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Navigator.resumeView();
        Navigator.handleEvent(owner.march);
        owner.dismiss();
    }
}
