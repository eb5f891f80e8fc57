/*
 * Presents one troop type of a city as a MapObject. The title, description and images come from
 * the Troop looked up by id. The cost is the treatment cost of a single troop, worked out on first
 * request and then cached. Availability depends on a city's treatment task, not on any research
 * requirement.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.TreatmentTask;

public class TroopUnit implements MapObject {
	private ResourceCost cost;
	private City city;
	private Troop troop;
	private int troopCount;

	public TroopUnit(City city, int troopType){
		this.city = city;
		troop = Troop.byId(troopType);
		// Snapshot taken once at construction; later changes to the city's count are not
		// reflected.
		troopCount = city.getTroopCount(troopType);
	}

	@Override
	public String getTitle() {
		return troop.getTitle();
	}

	@Override
	public String getDescText() {
		return troop.getDescText();
	}

	@Override
	public String getImagePath() {
		return troop.getImagePath();
	}

	@Override
	public String getImageUrl() {
		return troop.getImageUrl();
	}

	@Override
	public ResearchRequirement getRequirement() {
		// No research requirement applies, so callers get null here.
		return null;
	}

	@Override
	public ResourceCost getCost() {
		if (cost == null){
			// Computed once for a count of 1 and cached, so the cost stays fixed even if the city
			// changes afterwards.
			cost = TreatmentTask.calculateCost(city, troop, 1);
		}
		return cost;
	}

	@Override
	public boolean isAvailableFor(City c) {
		// Checks the given city, not the one passed to the constructor: no treatment running, or
		// the running one already finished.
		return !c.treatment.isActive() || c.treatment.isFinished();
	}

	@Override
	public int getId() {
		return troop.getId();
	}
}
