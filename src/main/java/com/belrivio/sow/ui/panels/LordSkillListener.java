/*
 * Opens the lord skill tabs on the user info dialog's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance2.LordSkillTabs;
import com.belrivio.sow.ui.input.TapGestureListener;

class LordSkillListener extends TapGestureListener {
	final UserInfoDialog dialog;

	LordSkillListener(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// The local named dialog shadows the field; this.dialog below is still the owning
		// UserInfoDialog.
		LordSkillTabs dialog = new LordSkillTabs();
		dialog.setup();
		this.dialog.getStage().addActor(dialog);
	}
}
