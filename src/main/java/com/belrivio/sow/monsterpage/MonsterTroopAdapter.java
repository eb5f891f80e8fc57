/*
 * Lists the defending troops of a monster tile. The constructor takes a map from troop id to
 * count, copies its keys and sorts them highest id first with MonsterTroopComparator. Each
 * position turns into a Troop through Troop.byId. A row shows attack and life divided by 100, the
 * description, and the troop title with its count from the map.
 */
package com.belrivio.sow.monsterpage;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class MonsterTroopAdapter extends ObjectList
{
	final MonsterTileDialog dialog;
	
	private HashMap<Integer, Integer> monsterInfoMap;
	private ArrayList<Integer> sortedMonsterIds;

	MonsterTroopAdapter(MonsterTileDialog dialog, HashMap monsters)
	{
		this.dialog = dialog;
		
		// Only the reference is stored, but the id list is built once here, so ids added to the
		// map later never get a row.
		monsterInfoMap = monsters;
		sortedMonsterIds = new ArrayList<Integer>(monsters.keySet());
		Collections.sort(sortedMonsterIds, new MonsterTroopComparator(this, dialog));
	}

	@Override
	public int getCount()
	{
		return sortedMonsterIds.size();
	}

	public UiNode buildTroopItem(int position, Troop monster)
	{
		UiNode group = UiHelper.getGroup("ui/monster/monsterItem.json");
		UiBinder.bindTroopLock(group, false, monster);

		LabelElement switchElement = group.findSwitch("attack");
		// Integer division drops the remainder: attack 12345 shows as 123.
		switchElement.text = TextManager.getText("ui", "troop.apFormat", TextFormatter.formatNumber(monster.attack / 100));

		switchElement = group.findSwitch("hp");
		switchElement.text = TextManager.getText("ui", "troop.hpFormat", TextFormatter.formatNumber(monster.life / 100));
		
		switchElement = group.findSwitch("desc");
		switchElement.text = monster.getDescText();
		
		switchElement = group.findSwitch("monsterName");
		// The count comes from the map under the troop's id.
		switchElement.text = TextManager.getText("ui", "monster.page.info.list.name", monster.getTitle(), monsterInfoMap.get(monster.id));

		// The separator is hidden only on the last row: with 4 troops, positions 0 to 2 show it.
		group.findChild("separator").visible = position < getCount() - 1;

		return group;
	}

	public Troop getMonster(int position)
	{
		return Troop.byId(sortedMonsterIds.get(position));
	}

	@Override
	public UiNode createRow(int position, Object data)
	{
		return buildTroopItem(position, (Troop) data);
	}

	@Override
	public Object getItem(int position)
	{
		return getMonster(position);
	}
}
