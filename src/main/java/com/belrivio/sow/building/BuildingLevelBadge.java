/*
 * Small group that shows a building's level number. The constructor lays it out from a JSON
 * description with the current level already filled in, then keeps the created label so setLevel
 * can change its text later.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.widgets.StyledTextImage;

class BuildingLevelBadge extends Group {

    final BuildingActor owner;
    private StyledTextImage levelLabel;

    public BuildingLevelBadge(BuildingActor building) {
        owner = building;
        ContainerElement mainContainer = new ContainerElement();
        mainContainer.actualWidth = 39;
        mainContainer.actualHeight = 35;
        mainContainer.actualScale = 1;

        ContainerElement layoutGroup = UiHelper.getGroup("ui/buildingLevel.json");
        // The text goes into the layout element before applyToContainer, so the label is created
        // already showing the level.
        layoutGroup.findSwitch("level").text = String.valueOf(owner.building.getLevel());

        layoutGroup.applyToContainer(mainContainer, this);
        // This assumes the layout builds its "level" element as a StyledTextImage.
        levelLabel = (StyledTextImage) findActor("level");
    }

    public void setLevel(int level) {
        levelLabel.setText(String.valueOf(level));
    }
}
