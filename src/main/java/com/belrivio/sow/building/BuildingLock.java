/*
 * Lock overlay for a building: the constructor applies the buildingLock layout onto this group,
 * using a root element 34 wide and 50 high at scale 1.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;

class BuildingLock extends Group {
	final BuildingActor owner;

	public BuildingLock(BuildingActor owner) {
		this.owner = owner;

		ContainerElement root = new ContainerElement();
		root.actualWidth = 34;
		root.actualHeight = 50;
		root.actualScale = 1.0f;
		
		UiHelper.getGroup("ui/buildingLock.json").applyLayout(root, this);
	}
}
