/*
 * Lists a northling tile's reward items and offers attack and scout actions. initTile takes the
 * current city and the tile, then builds the view. fillInfo sets the title, disables both buttons
 * when the northling has no defenders, and lists the first loadout's items sorted by id.
 * bindButtons then attaches listeners only when defenders exist.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.Collections;
import java.util.List;

public class NorthlingRewardDialog extends Dialog
{
	private City player;
	private Tile tile;

	public NorthlingRewardDialog initTile(Tile tile) {
		player = PlayerActions.getCity();
		this.tile = tile;

		build();
		return this;
	}

	private void build() {
		fillInfo();
		bindButtons();
	}

	private void fillInfo() {
		RootLayout layout = UiHelper.getLayout("ui/tile/baseTileInfoDialog.json");
		ContainerElement content = UiHelper.getGroup("ui/tile/northlingRewardInfo.json");

		layout.findSwitch("title").text = tile.getName();

		if (tile.getOrCreateNorthling().getDefenders() == null) {
			content.findButton("attack").isDisabled = true;
			content.findButton("scout").isDisabled = true;
		}

		// Only loadout 0 is listed; each entry holds the item id at index 0 and the count at index
		// 1.
		List<int[]> loadouts = tile.getDefinition().northling.loadouts.get(0).getEntries();

		//	sort by item id
		Collections.sort(loadouts, new LoadoutComparator(this));

		ContainerElement container = content.findGroup("itemContainer");
		float y = 0;
		// Each addBonusItem call gets the y returned by the previous call, which stacks the rows
		// in sorted order.
		for (int[] loadout : loadouts) {
			int itemId = loadout[0];
			int count = loadout[1];
			Item item = Item.getItem(itemId);
			y = UiBinder.addBonusItem(container, y, item.getTitle(), count, item.getImagePath());
		}
		layout(layout, content);
	}

	private void bindButtons() {
		// Without defenders the buttons are already disabled, so they are left without listeners.
		if (tile.getOrCreateNorthling().getDefenders() == null) {
			return;
		}
		findActor("attack").addListener(new TileActionListener(player, tile, this));
		findActor("scout").addListener(new ScoutListener(player, tile, this));
	}
}
