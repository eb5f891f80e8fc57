/*
 * Builds the info dialog for a monster tile. loadModels caches the player and the tile's monster
 * state. buildMonsterInfo fills in the troop limit and resurrect ratio, picks a progress bar image
 * by monster state, rebuilds the pane and lists the defending troops. buildTimeState then attaches
 * a MonsterCountdownAction to the bar. updateView must keep this order: the action reads the
 * cached fields, and buildTimeState looks up the timeState actor that buildMonsterInfo creates.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

public class MonsterTileDialog extends PaneGroup
{
	private Tile tile;

	private UiNode root;

	/**
	 * Package-private so MonsterCountdownAction can read player time and monster deadlines on each
	 * update.
	 */
	Player player;
	Monster tileState;

	public MonsterTileDialog setup(Tile tile, UiNode root)
	{
		this.tile = tile;
		this.root = root;

		updateView();

		return this;
	}

	private void updateView()
	{
		loadModels();
		buildMonsterInfo();
		buildTimeState();
	}

	private void loadModels()
	{
		player = PlayerActions.getPlayer();

		tileState = tile.getOrCreateMonster();
	}

	private void buildMonsterInfo()
	{
		Tile2 tileDef = tile.getDefinition();

		MonsterState monsterState = tileState.getState();

		ContainerElement group = UiHelper.getGroup("ui/monster/monsterInfo.json");

		LabelElement element = group.findSwitch("limit");
		element.text = TextManager.getText("ui", "monster.tile.dialog.desc.limit", tileDef.monster.maxTroopCount);

		element = group.findSwitch("resurrect");
		// resurrectRatio must hold at least two entries; the first two fill the text.
		element.text = TextManager.getText("ui", "monster.tile.dialog.desc.resurrect", tileDef.monster.resurrectRatio[0], tileDef.monster.resurrectRatio[1]);

		ProgressBarElement progressBarElement = (ProgressBarElement) group.findChildAs("timeState", ProgressBarElement.class);
		// For any other state, the bar keeps the image set in the layout.
		if (monsterState == MonsterState.SPAWNED)
		{
			progressBarElement.bar.file = "images/etc/gauge_001.png";
		}
		else if (monsterState == MonsterState.PREPARATION)
		{
			progressBarElement.bar.file = "images/etc/gauge_002.png";
		}
		else if (monsterState == MonsterState.REWARDING)
		{
			progressBarElement.bar.file = "images/etc/gauge_005.png";
		}
		
		// The pane is emptied before the new layout is applied, so the new actors are added to an
		// empty pane.
		clear();
		group.applyToContainer(root, this);
        
        ScrollList scrollList = new ScrollList();
        // The defender map goes to the adapter keyed by troop id, with counts as values.
        MonsterTroopAdapter adapter = new MonsterTroopAdapter(this, tileDef.monster.defender);
		scrollList.setAdapter(adapter);
		scrollList.setTemplate(group.findChild("monsterListContainer"));
		
		((Group) findActor("monsterListContainer")).addActor(scrollList);
	}

	private void buildTimeState()
	{
		// For a state other than the three below, textKey stays null and is passed to the action
		// as is.
		String textKey = null;
		MonsterState monsterState = tileState.getState();
		
		if (monsterState == MonsterState.SPAWNED)
		{
			textKey = "monster.tile.dialog.state.spawned";
		}
		else if (monsterState == MonsterState.PREPARATION)
		{
			textKey = "monster.tile.dialog.state.preparation";
		}
		else if (monsterState == MonsterState.REWARDING)
		{
			textKey = "monster.tile.dialog.state.rewarding";
		}

		ProgressBar2 timeState = (ProgressBar2) findActor("timeState");
		timeState.addAction(new MonsterCountdownAction(this, timeState, textKey));
	}

	@Override
	public boolean isModal()
	{
		return false;
	}
}
