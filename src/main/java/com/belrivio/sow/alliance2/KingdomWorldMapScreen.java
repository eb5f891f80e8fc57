/*
 * World map view of one kingdom, with a button to return and a button to teleport. setKingdom
 * starts everything: it lays out the screen, puts a map view behind the layout's actors, then
 * fills the labels and binds the buttons. Each frame, the x and y labels show the map view's
 * centre cell.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;

public class KingdomWorldMapScreen extends Pane {

	private MapView2 mapView;
	private StyledTextImage xLabel;
	private StyledTextImage yLabel;
	private StyledTextImage nameLabel;
	/**
	 * Kingdom restored on close; the teleport listener also passes it on.
	 */
	TileMap kingdom;

	public KingdomWorldMapScreen() {
	}

	public void setKingdom(TileMap region) {
		this.kingdom = region;
		loadLayout();
		createMapBackground();
		initialize();
	}

	private void loadLayout(){
		RootLayout pane = UiHelper.getLayout("ui/world/kingdomWorldMap.json");
		pane.layoutChildren(this);
	}

	private void createMapBackground(){
		this.mapView = new MapView2(true);
		mapView.resize(0, 0, getWidth(), getHeight());
		// Index 0 puts the map view under every layout actor.
		addActorAt(0, mapView);
	}

	private void initialize(){
		bindLabels();
		bindButtons();
	}

	private void bindLabels() {
		xLabel = (StyledTextImage) findActor("x");
		yLabel = (StyledTextImage) findActor("y");
		nameLabel = (StyledTextImage) findActor("kingdomName");

		// The labels use the task manager's current map, not the kingdom field.
		TileMap kingdom = GameServices.getTaskManager().getMap();
		int position = kingdom.findCenter(kingdom.buildingId);
		int x, y;
		// A position of 0 counts as no centre found; a 400 by 300 kingdom then starts at 200, 150.
		if (position == 0) {
			x = kingdom.getWidth() / 2;
			y = kingdom.getHeight() / 2;
		} else {
			x = Tile.unpackX(position);
			y = Tile.unpackY(position);
		}
		xLabel.setText(String.valueOf(x));
		yLabel.setText(String.valueOf(y));
		nameLabel.setText(kingdom.getRegionName());

		mapView.scrollToCell(x, y);
	}

	private void bindButtons(){
		findActor("returnMyKingdom").addListener(new ReturnMyKingdomListener(this));
		findActor("teleportKingdom").addListener(new TeleportKingdomListener(this));
	}

	@Override
	public void act(float v) {
		// super.act runs first, then the labels follow the scrolled centre.
		super.act(v);
		this.xLabel.setText(String.valueOf(mapView.getCenterColumn()));
		this.yLabel.setText(String.valueOf(mapView.getCenterRow()));
	}

	@Override
	public void onClose() {
		super.onClose();

		// Only in remote mode: the backup connection is dropped, remote mode is switched off and
		// the map is set back to the kingdom from setKingdom.
		if (GameServices.getTaskManager().isRemote()) {
			GameServices.getBackupNetworkClient().reset();
			GameServices.getTaskManager().setRemote(false);
			GameServices.getTaskManager().setMap(this.kingdom);
		}
	}
}
