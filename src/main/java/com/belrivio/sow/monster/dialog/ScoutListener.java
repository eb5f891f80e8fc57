/*
 * Starts a scout march on a tile when tapped. If the player's city is protected and the target is
 * owned or a wonder, a warning appears first, and scout runs only after confirmation through
 * ScoutRunnable. Otherwise scouting starts at once. scout checks the EAGLE_EYE research and
 * MarchValidator, then opens the troop dialog, whose ScoutResultCallback sends the scout.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.MarchValidator;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.dialog.ArmyPrepareDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

public class ScoutListener extends TapGestureListener {

	Tile tile;
	private City player;
	private Dialog dialog;

	public ScoutListener(City player, Tile tile, Dialog dialog) {
		this.player = player;
		this.tile = tile;
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		super.onTap(event, x, y);
		scoutWithWarning();
	}

	private void scoutWithWarning() {

		if (player.isProtected() && (tile.isOwned() || tile.getType() == TileType.WONDER)) {
			Dialog.confirm(
					TextManager.getText("ui", "dialog.warning"),
					TextManager.getText("ui", "city.protected"),
					new ScoutRunnable(this)).show(dialog.getStage());
		} else {
			scout();
		}
	}

	public void scout() {

		if (canScout()) {

			ScoutResultCallback callback = new ScoutResultCallback(this, dialog);
			ArmyPrepareDialog troopDialog = new ArmyPrepareDialog();

			troopDialog.setupFromMarch(player, tile, callback, MarchType.SCOUT);
			troopDialog.show(dialog.getStage());
		}
	}

	private boolean canScout() {
		boolean result;
		// A research level of 0 means it is not studied, so the player is shown that research
		// instead of the march check.
		if (player.getResearchLevel(ResearchType.EAGLE_EYE) == 0) {
			Navigator.showResearchNotStudied(ResearchType.EAGLE_EYE);
			result = false;
		} else {
			// The boolean from tryMarch decides whether the troop dialog opens.
			result = MarchValidator.tryMarch(MarchType.SCOUT, player.getPlayer(), tile, dialog.getStage());
		}
		return result;
	}
}
