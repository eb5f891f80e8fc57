/*
 * Supplies the troop list rows. The constructor sorts the owner's troop list in place with
 * TroopOrderComparator, and each row is built from a JSON template bound to the owner's city and
 * the troop.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.Collections;

class TroopListAdapter extends ObjectList {
	final TroopListView owner;

	TroopListAdapter(TroopListView owner) {
		this.owner = owner;
		// The sort changes owner.troops itself, so the positions used by getTroop and createRow
		// follow the sorted order.
		Collections.sort(owner.troops, new TroopOrderComparator(this, owner));
	}

	@Override
	public int getCount() {
		return owner.troops.size();
	}

	@Override
	public UiNode createRow(int position, Object item) {
		return buildTroopItem(position, (Troop) item);
	}

	public UiNode buildTroopItem(int position, Troop troop) {
		UiNode container = UiHelper.getGroup("ui/troopListItem.json");
		UiBinder.bindTroopDescription(container, this.owner.city, troop);
		// The separator is hidden on the last row only; with 4 troops, position 3 gives 4 < 4,
		// which is false.
		container.findChild("separator").visible = position + 1 < owner.troops.size();

		container.name = TroopListView.troopLabel(troop);
		// The training marker shows only while the troop plan is active for this troop's id.
		container.findChild("training").visible = owner.troopPlan.isActive() && owner.troopPlan.getTroopId() == troop.getId();

		return container;
	}

	@Override
	public Object getItem(int index) {
		return getTroop(index);
	}

	public Troop getTroop(int index) {
		return (Troop) owner.troops.get(index);
	}

	@Override
	public int getItemType(int index) {
		return getTroop(index).getId();
	}

}
