/*
 * Tap listener for the top bar's resource frame: a tap passes the current city, the fortress
 * building type and 1 to Navigator.addBuildingOfType, ignoring where it landed.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class ResourceClickListener extends TapGestureListener {
	final MainTopBar owner;

	ResourceClickListener(MainTopBar owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		Navigator.addBuildingOfType(PlayerActions.getCity(), BuildingType.FORTRESS, 1);
	}
}
