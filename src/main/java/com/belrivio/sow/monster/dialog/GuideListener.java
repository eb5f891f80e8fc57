/*
 * Handles a tap by opening the monster guide page. The page address is taken from the text table
 * entry guide.monster in the url group rather than from code.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class GuideListener extends TapGestureListener {
	final MonsterTileDialog owner;

	GuideListener(MonsterTileDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		Navigator.openPage(TextManager.getText("url", "guide.monster"), null);
	}
}
