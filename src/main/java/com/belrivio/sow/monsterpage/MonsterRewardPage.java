/*
 * Builds a monster tile's reward pane from the tile definition. It shows the alliance honor and
 * crystal amounts, one item row for each of five ranks, and one participation item row, each with
 * count 1. setup loads the model, builds the rows, then binds listeners. Binding looks up actors
 * that rebuildGroup creates, so it must come after buildRewardRows. Only rows whose item is a BOX
 * get a tap listener, which opens a reward dialog.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

public class MonsterRewardPage extends PaneGroup
{
	private Tile tile;

	private Monster monsterModel;

	private UiNode root;

	public MonsterRewardPage setup(Tile tile, UiNode root)
	{
		this.tile = tile;
		
		this.root = root;
		
		loadRewards();
        
        return this;
	}

	private void loadRewards()
	{
		loadRewardModel();
		buildRewardRows();
		bindRewardListeners();
	}

	private void loadRewardModel()
	{
		monsterModel = tile.getOrCreateMonster();
	}

	private void buildRewardRows()
	{
		Tile2 tileDef = tile.getDefinition();
		ContainerElement group = UiHelper.getGroup("ui/monster/monsterReward.json");

		// Honor and crystal amounts come straight from the monster definition and go in as text
		// arguments.
		int honor = tile.getDefinition().monster.allianceHonor;
		int orb = tile.getDefinition().monster.allianceCrystal;

		ContainerElement honorGroup = group.findGroup("honorLayout");
		LabelElement textElement = honorGroup.findSwitch("name");
		textElement.text = TextManager.getText("ui", "monster.page.reward.alliance.honor", honor);
		
		honorGroup.findJoint("icon").file = "images/icon/mark_honor003.png";

		ContainerElement crystalGroup = group.findGroup("crystalLayout");
		textElement = crystalGroup.findSwitch("name");
		textElement.text = TextManager.getText("ui", "monster.page.reward.alliance.crystal", orb);
		crystalGroup.findJoint("icon").file = "images/icon/mark_blueorb003.png";

		
		// i runs from 1 to 5, so rankerReward needs at least five entries: i = 1 reads index 0 and
		// fills group "rank1".
		for (int i = 1; i <= 5; i++)
		{
			Item item = Item.getItem(tileDef.monster.rankerReward[i - 1]);
        	
            // The names rank1 to rank5 must all exist in the reward layout, or the lookups below
            // fail.
            ContainerElement itemGroup = group.findGroup(String.format("rank%d", i));
			textElement = itemGroup.findSwitch("itemName");
            textElement.text = item.getTitle();
            
			textElement = itemGroup.findSwitch("itemCount");
			// Every reward row shows a count of 1, whatever the item.
			textElement.text = TextManager.getText("ui", "item.count", 1);
            
            itemGroup.findJoint("itemIcon").file = item.getImagePath();
		}

		Item item = Item.getItem(tileDef.monster.participateReward);
        	
        ContainerElement participantGroup = group.findGroup("participantReward");
		textElement = participantGroup.findSwitch("itemName");
		textElement.text = item.getTitle();
            
		textElement = participantGroup.findSwitch("itemCount");
		textElement.text = TextManager.getText("ui", "item.count", 1);

		participantGroup.findJoint("itemIcon").file = item.getImagePath();

		// The template edits above only take effect because they happen before rebuildGroup turns
		// the template into actors on this pane.
		group.rebuildGroup(root, this);
	}

	private void bindRewardListeners()
	{
		Tile2 tileDef = tile.getDefinition();

		for (int i = 1; i <= 5; i++)
		{
			// The same index mapping as buildRewardRows, so each listener goes on the row that
			// shows that item.
			int itemId = tileDef.monster.rankerReward[i - 1];
        	
            bindBoxListener(String.format("rank%d", i), Item.getItem(itemId));
		}

		bindBoxListener("participantReward", Item.getItem(tileDef.monster.participateReward));
	}

	private void bindBoxListener(String key, Item item)
	{
		// Items that are not boxes get no listener, so tapping their icon does nothing.
		if (item.getType() == ItemType.BOX)
		{
			// Finds the row group by its key, then that row's icon; both actors must exist after
			// rebuildGroup.
			Actor icon = ((Group) findActor(key)).findActor("itemIcon");
			icon.addListener(new RewardItemClickListener(this, item));
		}
	}
}
