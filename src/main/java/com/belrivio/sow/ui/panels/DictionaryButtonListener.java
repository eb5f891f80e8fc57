/*
 * Opens the hero dictionary when the dictionary button of the hero list is tapped, by building a
 * new HeroDictionaryTab and adding it straight onto the panel's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.HeroDictionaryTab;

class DictionaryButtonListener extends TapGestureListener
{
	final HeroListPanel panel;

	DictionaryButtonListener(HeroListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		HeroDictionaryTab tab = new HeroDictionaryTab();
		tab.setup();
		this.panel.getStage().addActor(tab);
	}
}
