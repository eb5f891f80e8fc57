/*
 * Lets ObjectList show the owner's researchList as rows. Each row is built from the shared
 * list-item layout, with an icon, title, description and flags for lock, separator and active
 * study.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

class ResearchListAdapter extends ObjectList {
	private final ResearchListView owner;

	ResearchListAdapter(ResearchListView researchListView) {
		owner = researchListView;
	}
	@Override
	public UiNode createRow(int position, Object ref) {
		return createItemView(position, (Research) ref);
	}

	@Override
	public Object getItem(int position) {
		return getResearch(position);
	}

	@Override
	public int getCount() {
		return owner.researchList.size();
	}
	
	public UiNode createItemView(int position, Research item) {
		UiNode groupItem = UiHelper.getGroup("ui/gameObjectListItem.json");
		UiHelper.applyTextStyle(groupItem.findSwitch("name"), "blueLarge");
		groupItem.findJoint("icon").file = item.getImageUrl();
		groupItem.findSwitch("name").setText(item.getTitle());
		groupItem.findSwitch("desc").setText(item.getDescription());
		// Every row except the last gets a separator.
		groupItem.findChild("separator").visible = position + 1 < owner.researchList.size();
		// Locked when a next level exists and the city does not meet its requirement.
		groupItem.findChild("lock").visible = item.getNext() != null && !owner.city.meetsRequirement(item.getNext().getRequirement());
		groupItem.name = String.format("research#%d", item.getId());
		// The active study's id is one above the row's id; for example, a researchId of 12 marks
		// the row with id 11.
		groupItem.findChild("studying").visible = owner.city.study.isActive() &&
				owner.city.study.getResearchId() - 1 == item.getId();
		return groupItem;
	}
	
	public Research getResearch(int position) {
		return  (Research) owner.researchList.get(position);
	}

	@Override
	public int getItemType(int position) {
		// The research id serves as the row type.
		return (getResearch(position)).getId();
	}
}
