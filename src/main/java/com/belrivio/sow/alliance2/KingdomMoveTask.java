package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.tile.TileMap;

class KingdomMoveTask extends OverlayCallback<Void> {
	final KingdomMapScreen screen;
	final TileMap target;
	final TileMap kingdom;

	KingdomMoveTask(KingdomMapScreen family, Stage stage, TileMap target, TileMap kingdom) {
		super(stage);
		screen = family;
		this.target = target;
		this.kingdom = kingdom;
	}

	// Switch to the target kingdom and show its world map.
	@Override
	public void setResult(Void result) {
		// Remote mode is switched on before the map changes. KingdomWorldMapScreen.onClose
		// switches it off and restores the kingdom given here.
		GameServices.getTaskManager().setRemote(true);
		GameServices.getTaskManager().setMap(target);
		KingdomWorldMapScreen kingdomworldmapscreen = new KingdomWorldMapScreen();
		kingdomworldmapscreen.setKingdom(kingdom);
		stage.addActor(kingdomworldmapscreen);
	}
}
