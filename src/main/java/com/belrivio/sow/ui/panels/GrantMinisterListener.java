/*
 * Handles a tap on an empty minister slot's grant button by pushing a hero selection screen
 * limited to the heroes accepted by the panel's heroFilter; the panel is set as listener, so its
 * HERO_SELECTED handling assigns the chosen hero.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;

class GrantMinisterListener extends TapGestureListener
{
	final MinisterPanel panel;

	GrantMinisterListener(MinisterPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		HeroSelectScreen screen = (new HeroSelectBuilder())
				.setButtonText(TextManager.getText("ui", "hero.minister", new Object[0]))
				.setShowGold(true)
				.setShowCoin(true)
				.setFilter(this.panel.heroFilter)
				.setListener(this.panel).build(this.panel.root);
		this.panel.getLifecycle().pushPage(screen);
	}
}
