/*
 * Tap listener for attacking a tile. A tap runs pre-checks, then attack() gates on canAttack(),
 * which subclasses may tighten, and opens an army prepare dialog. Its AttackSelectAction sends the
 * attack once troops are picked. If the player's own city is protected and the target is owned or
 * a wonder, the player must confirm first. A Northling the player's battle state cannot fight
 * yields an alert instead.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.actions.MarchValidator;
import com.belrivio.sow.ui.dialog.ArmyPrepareDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

public class TileActionListener extends TapGestureListener {
	protected City owner;
	protected Tile tile;
	/**
	 * Supplies the stage for every dialog shown here, and is the dialog dismissed after army
	 * selection.
	 */
	protected Dialog screen;

	public TileActionListener(City owner, Tile tile, Dialog screen) {
		this.owner = owner;
		this.tile = tile;
		this.screen = screen;
	}

	@Override public void onTap(InputEvent event, float x, float y) {
		super.onTap(event, x, y);
		checkAttack();
	}

	private void checkAttack() {
		if (owner.isProtected() && (tile.isOwned() || tile.getType() == TileType.WONDER)) {
			// The confirm's AttackRunnable calls attack() only if the player accepts.
			Dialog.confirm(TextManager.getText("ui", "dialog.warning"),
					TextManager.getText("ui", "city.protected"), new AttackRunnable(this))
					.show(screen.getStage());
		} else if (tile.getType() == TileType.NORTHLING &&
				!owner.getPlayer().getBattle().canFightNorthling(tile.getMetaId())) {
			Tile2 definition = Tile2.fromId(tile.getMetaId());
			// The alert names this Northling's definition and the one with a meta id one lower.
			Tile2 definition2 = Tile2.fromId(tile.getMetaId() - 1);
			new DialogBuilder(DialogType.ALERT)
					.title(TextManager.getText("ui", "impossible.attack.northling.title"))
					.message(TextManager.getText("ui", "impossible.attack.northling.message",
							definition.getTitle(), definition2.getTitle()))
					.build()
					.show(screen.getStage());
		} else {
			attack();
		}
	}

	/**
	 * Every path, including the confirm callback, goes through this method and its canAttack gate
	 * before the prepare dialog opens.
	 */
	final void attack() {
		if (canAttack()) {
			ArmySelectHandler selectAction = new AttackSelectAction(this, screen);
			ArmyPrepareDialog dialog = new ArmyPrepareDialog();
			dialog.setupFromMarch(owner, tile, selectAction, MarchType.ATTACK);
			dialog.show(screen.getStage());
		}
	}

	/**
	 * Overridable gate; HuntClickListener adds a research check before delegating here.
	 */
	protected boolean canAttack() {
		return MarchValidator.tryMarch(MarchType.ATTACK, owner.getPlayer(), tile, screen.getStage());
	}
}
