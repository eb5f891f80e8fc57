/*
 * Shows the wall's defenders: counters for patch, caltrop and sniper troop totals plus the maximum
 * defenders, above a TroopListView of wall troops. setup must run first, because it stores the
 * city and container and builds the view. Troop, wall-training and building events refresh the
 * counters and the list. Picking a unit in the list opens its training view through
 * WallUnitSelectionHandler.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class WallDefensePanel extends PaneGroup implements GameEventListener {
	/**
	 * Package-private so WallUnitSelectionHandler can read the city and container.
	 */
	City		model;
	UiNode		container;
	private TroopListView	unitList;

	public WallDefensePanel() {
	}

	public WallDefensePanel setup(City city, UiNode container) {
		model = city;
		this.container = container;
		buildView();
		return this;
	}

	private void buildView() {
		ContainerElement c = UiHelper.getGroup("ui/wall/defenseUnit.json");
		// This layout element is given to unitList.configure, while the actor of the same name,
		// found after applyToContainer, receives the list as a child.
		ContainerElement velement = (ContainerElement) c.findChildAs("unitListContainer", ContainerElement.class);
		c.applyToContainer(container, this);

		// Must follow applyToContainer, because the counters are looked up as actors by name.
		refreshCounters();
		WallUnitSelectionHandler selector = new WallUnitSelectionHandler(this);

		unitList = new TroopListView();
		unitList.configure(model, BootcampType.WALL, velement, selector);
		Group g = (Group) findActor("unitListContainer");
		g.addActor(unitList);
	}

	private void refreshCounters() {
		// Events can arrive before setup has assigned the city model.
		if (model == null)
			return;
		int countCaltrops = 0;
		int countSnipers = 0;
		int countPatches = 0;
		// Troop.byId must return a troop for every id in the map; types other than these three are
		// not counted.
		for (int id : model.getTroopMap().keySet()) {
			Troop troop = Troop.byId(id);
			if (troop.type == TroopType.CALTROP)
				countCaltrops += model.getTroopCount(id);
			else if (troop.type == TroopType.SNIPER)
				countSnipers += model.getTroopCount(id);
			else if (troop.type == TroopType.PATCH)
				countPatches += model.getTroopCount(id);
		}

		// Actor names differ from what they show: counterMelee shows patches, counterRider
		// caltrops and counterRanged snipers.
		StyledTextImage sti = (StyledTextImage) findActor("counterMelee");
		sti.setKeyed1("ui", "wall.patch", countPatches);

		sti = (StyledTextImage) findActor("counterRider");
		sti.setKeyed1("ui", "wall.caltrop", countCaltrops);

		sti = (StyledTextImage) findActor("counterRanged");
		sti.setKeyed1("ui", "wall.sniper", countSnipers);
		sti = (StyledTextImage) findActor("counterMaxDefenders");
		sti.setKeyed1("ui", "wall.maxDefenders", CityStats.getMaxDefensiveUnits(model));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GameServices.getResourceManager().addListener(GameEvent.TroopChanged, this);
		GameServices.getResourceManager().addListener(GameEvent.TrainWallUpdated, this);
		GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onClose() {
		super.onClose();
		GameServices.getResourceManager().removeListener(GameEvent.TroopChanged, this);
		GameServices.getResourceManager().removeListener(GameEvent.TrainWallUpdated, this);
		GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onEvent(GameEvent e, Object payload) {
		// The payload must be a Building; only a wall change refreshes the counters, and it leaves
		// the list unchanged.
		if (e == GameEvent.BuildingChanged) {
			Building b = (Building) payload;
			if (b.getType() == BuildingType.WALL)
				refreshCounters();
		} else if (e == GameEvent.TrainWallUpdated || e == GameEvent.TroopChanged) {
			// unitList is null until setup has built the view.
			if (unitList != null)
				unitList.onDataChanged();
			refreshCounters();
		}
	}

	@Override
	public boolean isModal() {
		return false;
	}
}
