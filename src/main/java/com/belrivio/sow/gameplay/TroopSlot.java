/*
 * Rankable entry for one troop type in a city, with a constant score of 1, due time 0 and an
 * update that does nothing. It is active only while the city holds at least one troop of that
 * type.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.city.City;

public class TroopSlot implements Rankable {
	private City city;
	private int troopType;

	public TroopSlot(City city, int troopType){
		this.city = city;
		this.troopType = troopType;
	}

	@Override
	public int getDueTime() {
		return 0;
	}

	@Override
	public float getScore() {
		return 1;
	}

	@Override
	public void update() {

	}

    @Override
    public boolean isActive() {
        // Reads the city's count on every call, so activity follows later changes in the city.
        return city.getTroopCount(troopType) > 0;
    }

    public int getTroopType() {
        return troopType;
    }
}
