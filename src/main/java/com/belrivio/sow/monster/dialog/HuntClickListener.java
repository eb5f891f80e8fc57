/*
 * Attack listener for hunting tiles that puts a research gate in front of the base march check.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.Navigator;

public class HuntClickListener extends TileActionListener {

	public HuntClickListener(City owner, Tile tile, Dialog screen) {
		super(owner, tile, screen);
	}

	@Override protected boolean canAttack() {
		boolean result = false;
		int researchLevel = owner.getResearchLevel(ResearchType.HUNT);
		// Level 0 means the research has not been studied: the not-studied notice is shown and
		// false is returned.
		if (researchLevel == 0) {
			Navigator.showResearchNotStudied(ResearchType.HUNT);
		} else {
			Tile2 definition = tile.getDefinition();
			// E.g. research level 2 against a level 3 tile shows the insufficient-level alert;
			// level 3 or higher falls through to super.canAttack().
			if (researchLevel < definition.level) {
				Dialog.alert(TextManager.getText("ui", "march.insufficient.hunt.level",
						ResearchType.HUNT.label(), definition.level)).show(screen.getStage());
			} else {
				result = super.canAttack();
			}
		}
		return result;
	}
}
