/*
 * Builds and shows a scrollable map of kingdoms, with loadMap as the entry point. loadMap reads
 * the row definitions from JSON, fills each row with the kingdoms found in the given save data,
 * lays out the screen and then builds the list. The list is a column of tile images, padded at top
 * and bottom to suit the scroll pane, with a mark for each kingdom placed on its row's points. A
 * tap on a mark leads to selectKingdom, which either closes the screen for the current kingdom or
 * connects to the target kingdom's station and hands over to KingdomMoveTask.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileSaveData;
import com.belrivio.sow.common.model.tile.TileState;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.net.EmptyNetworkListener;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KingdomMapScreen extends Pane{

	/**
	 * Row definitions from kingdomMapList.json in file order; the first row gets the smallest y.
	 */
	public ArrayList<KingdomRow> rows;
	private TileSaveData mapData;
	private RootLayout mapLayout;
	private ContainerElement listContainer;
	private ScrollPane listPane;
	/**
	 * Number of whole tiles that fit in the pane below one spacing strip; set by loadTileHeight.
	 */
	private int visibleRows;
	private float tileHeight;
	private float tileSpacing;
	/**
	 * Scaled pane height left after visibleRows whole tiles; used as the height of a final partial
	 * tile.
	 */
	private float leftover;

	public KingdomMapScreen() {
	}

	/** Load region map data */
	public void loadMap(TileSaveData mapData) {
		this.mapData = mapData;
		KingdomRow[] rows = CommonUtils.loadJson(KingdomRow[].class,
				"ui/kingdom/kingdomMapList.json");
		this.rows = new ArrayList<KingdomRow>(Arrays.asList(rows));
		// initType must run before applyKingdoms, since it creates each row's kingdomInfos list.
		for (KingdomRow kingdomMapListItemData : this.rows) {
			kingdomMapListItemData.initType();
		}
		applyKingdoms(mapData.kingdoms);
		// The layout must be built before initialize, which looks up actors it created.
		buildMapLayout();
		initialize();
	}

	/** Put kingdom data into rows */
	private void applyKingdoms(HashMap<Integer, TileMap> hashMap) {
		for (KingdomRow kingdomMapListItemData : rows) {
			kingdomMapListItemData.addKingdoms(hashMap);
		}
	}

	/** Loading layout of region map*/
	private void buildMapLayout(){
		mapLayout = UiHelper.getLayout("ui/kingdom/kingdomMap.json");
		listContainer = mapLayout.findGroup("kingdomListContainer");
		AnimationElement myKingdomMarker = (AnimationElement) mapLayout.findChildAs
				("myKingdomMarker", AnimationElement.class);

		// Adds frames mycity_00 to mycity_19 to the marker animation, in that order.
		for (int i = 0; i < 20; i++) {
			myKingdomMarker.addImageFile(String.format(
					"images_ext/ani/mycity/mycity_%02d.png", i));
		}
		mapLayout.layout(this);
	}

	private void initialize() {
		// listPane has to be found before loadTileHeight, which reads its height.
		listPane = (ScrollPane) findActor("kingdomListPane");

		loadTileHeight(KingdomTileType.getTileImagePath());

		findActor("closeButton").addListener(new CloseButtonListener(this));
		// attachList creates the kingdom#id groups, so it must come before markMyKingdom and
		// addKingdomListeners, which look them up.
		attachList();
		markMyKingdom();
		addKingdomListeners();
	}

	/** Loading height of tile on map */
	public void loadTileHeight(String path) {
		tileHeight = UiHelper.getGroup(path).height;
		// Spacing strips are a quarter of a tile tall.
		tileSpacing = tileHeight / 4;
		// Calculating visible rows
		float rowSize = tileHeight * ScreenScale.getScaleX();
		float paneSize = listPane.getHeight() - tileSpacing * ScreenScale.getScaleX();
		// Example with tileHeight 120, scale 1 and a 500-high pane: spacing 30, paneSize 470,
		// visibleRows floor(470 / 120) = 3, leftover 470 - 360 = 110.
		visibleRows = (int) Math.floor(paneSize / rowSize);
		leftover = paneSize - rowSize * visibleRows;
	}

	/** When kingdom is clicked on map */
	void selectKingdom(int kingdomId) {
		// Tapping the kingdom that the player's map already shows just closes this screen.
		if (kingdomId == GameServices.getTaskManager().getMap().id) {
			dismiss();
			return;
		}
		TileMap kingdom = GameServices.getTaskManager().getMap();
		TileMap target = mapData.kingdoms.get(kingdomId);
		ServerInfo station = mapData.stations.get(kingdomId);
		// Without a station address, or when the backup client's request fails, the player gets a
		// disabled-world alert; after a failed request the client is reset first.
		if (station.hasAddress()) {
			if (GameServices.getBackupNetworkClient().request(station.address, station
	                .port, new EmptyNetworkListener())) {
				// Hands the target and the current map to KingdomMoveTask through spectateAccount.
				GameServices.getBackupNetworkClient().spectateAccount(new KingdomMoveTask(this, getStage(), target, kingdom));
				return;
			}
			GameServices.getBackupNetworkClient().reset();
		}
		Dialog.alert(TextManager.getText("ui", "kingdom.world.disabled"))
				.show(getStage());
	}

	private void attachList() {
		ContainerElement groupElement = createKingdomList();

		Group holder = (Group) findActor(listContainer.name);
		// The holder takes the list's full height so the scroll pane can scroll over all of it.
		holder.setHeight(groupElement.height);
		Group list = groupElement.createGroup(listContainer);
		holder.addActor(list);

		UiHelper.layoutInScrollPane(list);
	}

	private void markMyKingdom() {
		Group group = (Group) findActor("kingdom#" + GameServices.getTaskManager().getMap().id);
		// The player's own kingdom may appear in no row; then no marker is shown.
		if(group == null){
			return;
		}
		Image marker = (Image) findActor("myKingdomMarker");
		// Moving the marker into the group makes its x and y relative to that group.
		group.addActor(marker);
		marker.setOrigin(group.getX(),group.getY());
		marker.setVisible(true);
		// Centres the marker horizontally and sets it 15 scaled units below the group's top edge.
		marker.setX(group.getWidth() / 2 - marker.getWidth() / 2);
		marker.setY(group.getHeight() - 15 * ScreenScale.getMinScale());
		// Bobs the marker up 10 scaled units over 0.7 s and back down over 0.7 s, without end.
		marker.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 10 * ScreenScale.getMinScale(), 0.7f,
						Interpolation.sine), Actions.moveBy(0,
						-10 * ScreenScale.getMinScale(), 0.7f, Interpolation.sine))));
	}

	private void addKingdomListeners() {
		for (Map.Entry<Integer, TileMap> entry : mapData.kingdoms.entrySet()) {
			int kingdomId = entry.getKey().intValue();
			// Kingdoms in the save data that no row lists have no group and get no listener.
			Group group = (Group) findActor("kingdom#" + kingdomId);
			if (group == null) {
				continue;
			}
			group.addListener(new KingdomClickListener(this, group, kingdomId));
		}
	}

	private String kingdomTypeText(TileMap kingdom) {
		// Any state other than NORMAL reads as protected.
		return kingdom.getTileState() == TileState.NORMAL ? TextManager
                .getText("ui", "kingdom.map.normal") : TextManager.getText("ui",
                "kingdom.map.protected");
	}

	private String kingdomFrame(TileMap kingdom) {
		// Only PROTECTED gets frame_zzq; every other state gets frame_zzp.
		return kingdom.getTileState() == TileState.PROTECTED ? "images/frame/frame_zzq.png"
				: "images/frame/frame_zzp.png";
	}

	public ContainerElement createKingdomList() {
		// Order matters: the top spacing tile sets the start height for positionRows, rows need
		// their y before tiles and marks are placed, and trailing tiles go after the last row.
		ContainerElement container = new ContainerElement();
		addFirstTile(container);
		positionRows(container);
		addTileRows(container);
		addTrailingTiles(container);
		addKingdomMarks(container);
		return container;
	}

	/** Put new rows in correct height */
	private void positionRows(ContainerElement container) {
		// Rows stack from the current container height one tile apart; with a 30 spacing strip and
		// tileHeight 120, rows sit at y 30, 150 and 270.
		float height = container.height;
		for (KingdomRow kingdomMapListItemData : rows) {
			kingdomMapListItemData.y = height;
			height += tileHeight;
		}
	}

	/** Add row to map */
	private void addTileRows(ContainerElement container) {
		for (KingdomRow row : rows) {
			// Each row gets a fresh tile group from the tile layout, with its image taken from the
			// row's type.
			ContainerElement group = UiHelper.getGroup(KingdomTileType.getTileImagePath());
			group.y = row.y;
			ImageElement tileImage = group.findJoint("tileImage");
			if (tileImage != null) {
				tileImage.file = row.type.getTileImage();
			}

			container.addChild(group);
			container.height += group.height;
		}
	}

	/** Add kingdom marks on map */
	private void addKingdomMarks(ContainerElement container) {
		for (KingdomRow row : rows) {
			for (int j = 0; j < row.kingdomInfos.size(); j++) {
				// Empty slots hold no kingdom and get no mark.
				if (row.kingdomInfos.get(j) == null) {
					continue;
				}
				ContainerElement markGroup = createKingdomMark(row.kingdomInfos
						.get(j));

				// A mark's position is slot j's point from the row's type, shifted by the row's y.
				int points[] = row.type.getPointsRow(j);
				markGroup.x = points[0];
				markGroup.y = points[1] + row.y;
				container.addChild(markGroup);
			}
		}
	}

	/** Add first tile to top of map */
	private void addFirstTile(ContainerElement container) {
		// The top strip shows the type before the first row's type, wrapping to the last type, cut
		// to tileSpacing height.
		KingdomTileType next = KingdomTileType.getPreviousType(rows.get(0).type);
		addTile(container, next, tileSpacing, true);
	}

	/** Add last tile to bottom of map */
	private void addTrailingTiles(ContainerElement container) {
		KingdomTileType last = KingdomTileType.getNextType(rows.get(rows.size() - 1).type);
		// With fewer rows than visibleRows, full filler tiles are added until the list has
		// visibleRows tiles, each type following the one before; with 2 rows and visibleRows 3
		// this adds one filler.
		if (rows.size() < visibleRows) {
			for (int j = rows.size(); j < visibleRows; j++) {
				ContainerElement group = UiHelper.getGroup(KingdomTileType
						.getTileImagePath());
				group.y = container.height;
				ImageElement tileImage = group.findJoint("tileImage");
				if (tileImage != null) {
					tileImage.file = last.getTileImage();
				}

				container.addChild(group);
				container.height += group.height;
				last = KingdomTileType.getNextType(last);
			}
		}
		// If the scaled list is still shorter than the pane, a partial tile is added: leftover
		// tall after fillers, otherwise tileSpacing tall.
		if (container.height * ScreenScale.getScaleX() < listPane.getHeight()) {
			if (rows.size() < visibleRows) {
				addTile(container, last, leftover, false);
			} else {
				addTile(container, last, tileSpacing, false);
			}
			// If that still does not overfill the pane, the container's fixed height is dropped:
			// it is zeroed and marked relative.
			if (container.height * ScreenScale.getScaleX() <= listPane.getHeight()) {
				container.height = 0;
				container.heightRelative = true;
			}
		} else if (rows.get((rows.size() - 1)).needsTile()) {
			addTile(container, last, tileSpacing, false);
		}
	}

	/** Add kingdom tiles to map */
	private void addTile(ContainerElement container, KingdomTileType type,
						 float offset, boolean alignBottom) {
		ContainerElement group = UiHelper.getGroup(KingdomTileType.getTileImagePath());
		group.y = container.height;
		ImageElement tileImage = group.findJoint("tileImage");
		tileImage.file = type.getTileImage();
		// The group is cut to offset height, so only part of the tile image lies inside it.
		group.height = offset;
		// With alignBottom the image is shifted so that it ends at the group's height.
		if (alignBottom)
			tileImage.y = group.height - tileImage.height;
		container.addChild(group);
		container.height += group.height;
	}

	/** Create mark of kingdom on map */
	private ContainerElement createKingdomMark(TileMap kingdom) {
		ContainerElement group = UiHelper.getGroup("ui/kingdom/kingdomMapMark.json");
		// This name is how markMyKingdom and addKingdomListeners find the mark's actor.
		group.name = "kingdom#" + kingdom.id;
		group.findJoint("wonderImage")
				.file = kingdom.getBuildingImage();
		group.findJoint("kingdomTypeImage")
				.file = kingdomFrame(kingdom);
		group.findSwitch("kingdomType").text = kingdomTypeText(kingdom);
		group.findSwitch("kingdomName").text = kingdom.getRegionName();
		group.findSwitch("wonderName").text = kingdom.getBuildingName();

		return group;
	}

}
