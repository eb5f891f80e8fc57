/*
 * Adapts a list of buildings for a scrolling list. Each row is built from a JSON layout and shows
 * the building's icon, title and description. A lock marker appears when the owning tab's city
 * does not meet the building's requirement. Rows are read by casting list elements to Building.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.util.List;

class BuildingListAdapter extends ObjectList {
	final ConstructionTab owner;
	/**
	 * A raw list, so any element that is not a Building makes getBuilding throw
	 * ClassCastException.
	 */
	final List items;
	
	BuildingListAdapter(ConstructionTab constructionTab, List events) {
		owner = constructionTab;
		items = events;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}
	@Override
	public Object getItem(int position) {
		return getBuilding(position);
	}

	public Building getBuilding(int position) {
		return (Building) this.items.get(position);
	}
	
	@Override
	public int getItemType(int position) {
		Building event = getBuilding(position);
		// The building id is used as the row type, so each distinct building counts as its own
		// type.
		return event.getId();
	}

	@Override
	public UiNode createRow(int index, Object item) {
		return createItemView(index, (Building) item);
	}

	public UiNode createItemView(int position, Building event) {
		UiNode node = UiHelper.getGroup("ui/gameObjectListItem.json");
		UiHelper.applyTextStyle(node.findSwitch("name"), "darkRedLarge");
		node.findJoint("icon").file = event.getImagePath();
		node.findSwitch("name").setText(event.getTitle());
		node.findSwitch("desc").setText(event.getDescription());
		// Hides the separator on the last row: with 3 items, position 2 gives 3 < 3, which is
		// false.
		node.findChild("separator").visible = position +1 < items.size();
		node.findChild("lock").visible = !owner.settlement.meetsRequirement(event.getRequirement());
		// The node name carries the id, for example "building#7".
		node.name = String.format("building#%d", event.getId());
		return node;
	}
}
