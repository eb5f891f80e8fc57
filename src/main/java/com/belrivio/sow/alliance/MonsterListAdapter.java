/*
 * Feeds the monster pane's list with the alliance's hunt encounters, newest spawn first. The
 * constructor copies the hunts and sorts them once with MonsterOrderComparator. createMonsterItem
 * shows each encounter's monster, target coordinates, age, conqueror, participant count and state.
 * The state is worked out from the player's current second. The attack button shows only during
 * PREPARATION or REWARDING. bindActor gives only a visible button an AttackClickListener.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MonsterEncounter;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;

class MonsterListAdapter extends ObjectList {
	final AlliancePageMonsterList page;
	private ArrayList<MonsterEncounter> monsters;
	
	MonsterListAdapter(AlliancePageMonsterList page) {
		// The list is a copy, so the adapter keeps the order it sorted; changes to the alliance's
		// hunts after this point are not seen.
		this.monsters = new ArrayList<MonsterEncounter>();
		this.page = page;
		monsters.addAll(page.alliance.getHunts().values());
		Collections.sort(monsters, new MonsterOrderComparator(this, page));
	}
	
	@Override
	public UiNode createRow(int position, Object item) {
		return createMonsterItem(position, (MonsterEncounter) item);
	}

	@Override
	public Object getItem(int position) {
		return getMonster(position);
	}

	@Override
	public int getCount() {
		return monsters.size();
	}
	
	public MonsterEncounter getMonster(int position) {
		return monsters.get(position);
	}

	public UiNode createMonsterItem(int index, MonsterEncounter line) {
		// The state is fixed when the row is built; a row already on screen does not change when
		// the phase changes.
		MonsterState state = line.getStateAt(page.gameState.getSecond());
		// The monster's tile comes from monsterId, while the shown coordinates come from targetId,
		// the spot where the attack navigates.
		Tile2 tile = Tile2.fromId(line.monsterId);
		ContainerElement template = UiHelper.getGroup("ui/alliance/allianceMonsterItem.json");
		
		UiBinder.bindTroopLock(template, false, Troop.byId(tile.monster.portrait));
		template.findSwitch("name").text = tile.getTitle();
		template.findSwitch("point").text = TextManager.getText("ui", "alliance.monster.list.point", Tile.unpackX(line.targetId), Tile.unpackY(line.targetId));
		template.findSwitch("time").text = TextManager.getText("ui", "alliance.monster.list.time", TextFormatter.formatTimeAgo( line.spawnTime));
		// An originId with no matching member shows the "no member" text instead of a name.
		AllianceMember member = page.gameState.getAlliance().getMember(line.originId);
		template.findSwitch("conqueror").text = TextManager.getText("ui", "alliance.monster.list.conqueror", member == null ? TextManager.getText("ui", "alliance.monster.list.no.member") : member.getName());
		template.findSwitch("participants").text = TextManager.getText("ui", "alliance.monster.list.participants", line.participants);
		template.findChild("attack").visible = state == MonsterState.PREPARATION || state == MonsterState.REWARDING;
		
		// Checks run in order. PREPARATION wins regardless of outcome. For example, won=false in
		// REWARDING falls through to "lose", even though its attack button stays visible.
		String stateText = "";
		if(state == MonsterState.PREPARATION) {
			stateText = TextManager.getText("ui", "alliance.monster.list.prepare");
		}else if(line.won && state == MonsterState.REWARDING) {
			stateText = TextManager.getText("ui", "alliance.monster.list.rewarding");
		}else if(line.won) {
			stateText = TextManager.getText("ui", "alliance.monster.list.win");
		}else {
			stateText = TextManager.getText("ui", "alliance.monster.list.lose");
		}
		template.findSwitch("state").text = TextManager.getText("ui", "alliance.monster.list.state", stateText);
		// The divider shows on every row but the last: with 3 rows, indexes 0 and 1 show it.
		template.findChild("separator").visible = index < getCount() - 1;
		return template;
	}
	
	@Override
	public void bindActor(int position, Actor widget) {
		super.bindActor(position, widget);
		
		// This reads the visibility that createMonsterItem set, so the button gets a listener only
		// in PREPARATION or REWARDING.
		Button attackButton = (Button) ((Group)widget).findActor("attack");
		boolean enabled = attackButton.isVisible();
		if(enabled) {
			// The listener keeps the position and looks up the monster through getMonster when
			// tapped, so it depends on the list order staying the same.
			attackButton.addListener(new AttackClickListener(this, position));
		}
	}

}
