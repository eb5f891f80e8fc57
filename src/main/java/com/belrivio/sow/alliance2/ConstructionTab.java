/*
 * Pane for one construction slot of a city. setup stores the city, slot and tile type that every
 * later call reads. It titles the pane with the building in progress on this slot, or with a
 * generic construction title. createPage then shows a construction dialog for that running
 * building, or a sorted list of buildings that fit the slot's tile type. The adapter, comparator
 * and select listener read the city and slot through package-private fields.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.TileType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.ConstructionDialog;
import com.belrivio.sow.widgets.ListAdapter;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ConstructionTab extends TabbedPane {
	/**
	 * Package-private so the adapter, comparator and select listener can read it.
	 */
	City settlement;
	int slotIndex;
	private TileType category;
	/**
	 * Set only by setup, and only when this slot is under construction. createPage passes it to
	 * the dialog.
	 */
	private Building selected;

	public void setup(City city, int slot, TileType type) {
		settlement = city;
		slotIndex = slot;
		category = type;

		PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN);

		// createPage repeats this check, so it shows the dialog only while construction is still
		// active on this slot.
		if (isUnderConstruction()) {
			selected = city.construction.getBuilding();
			builder.setTitle(selected.getTitle());
		} else {
			builder.setTitle(TextManager.getText("ui", "navigation.construction"));
		}

		builder.build(this);
	}

	// true when the city's running construction is on this slot
	private boolean isUnderConstruction() {
		return settlement.construction.isActive()
				&& settlement.construction.slotId == slotIndex;
	}

	// unique buildings that are already built or under construction are left out
	private ArrayList<Building> buildListFor(TileType type) {
		ArrayList<Building> events = new ArrayList<>();
		HashSet<BuildingType> uniques = new HashSet<>();
		// Collects the types of every building already in the city, whether unique or not.
		for (int index : settlement.getBuildingIds().values()) {
			uniques.add(BuildingType.fromId(index));
		}

		// A building in progress also counts, so a unique type cannot be started twice.
		if (settlement.construction.isActive()) {
			uniques.add(BuildingType.fromId(settlement.construction.buildingId));
		}

		// For each type matching the slot's tile type, non-unique types are always listed. Unique
		// types are listed only when they are neither built nor in progress. Each type is
		// represented by its first building.
		for (BuildingType t : BuildingType.values()) {
			if (t.getFieldType() == type) {
				if (!t.isUnique() || !uniques.contains(t)) {
					events.add(Building.getFirstByType(t));
				}
			}
		}

		return events;
	}

	private <T extends Building> ListAdapter createAdapter(List<T> events) {
		return new BuildingListAdapter(this, events);
	}

	private ScrollList createBuildingList() {
		BuildingSelectListener listener = new BuildingSelectListener(this);
		ArrayList<Building> events = buildListFor(category);
		// Sorted before the adapter is made, so unlocked buildings come first, in order of id.
		Collections.sort(events, new BuildingComparator(this));

		ScrollList list = new ScrollList(createAdapter(events))
				.configure(getPage(), listener);
		list.setName("buildingListView");
		list.measureAll();

		return list;
	}

	@Override
	public Page createPage(int pageIndex) {
		Page content;

		if (isUnderConstruction()) {
			ConstructionDialog building = new ConstructionDialog();
			// Uses the building stored by setup rather than reading the city's construction again.
			building.setupBuilding(settlement, selected, slotIndex, getPage());
			content = building;
		} else {
			content = createBuildingList();
		}

		return content;
	}
}
