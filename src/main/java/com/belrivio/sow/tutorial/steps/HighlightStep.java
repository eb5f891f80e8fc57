/*
 * Tutorial step that points at one building in the city view. It finds the building's actor, shows
 * a tap finger and highlight over it, and installs a capture listener so a tap opens the building
 * through Navigator. The step finishes once the top screen is a ConstructionTab, or a
 * BuildingInfoPanel of the expected type. end detaches the listener and uses target, so start must
 * have found an actor first.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.alliance2.BuildingInfoPanel;
import com.belrivio.sow.alliance2.ConstructionTab;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.building.CityScroll;
import com.belrivio.sow.building.WallBuildingView;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.input.TapGestureListener;

public class HighlightStep extends Task {

    private CityScroll stage;
    private TapGestureListener tapListener = new TapListener(this);

    private Actor target;
    private BuildingType targetType;
    /**
     * Zero means no id was given; start then resolves it from targetType. TapListener reads this
     * field and model directly.
     */
    int objectId;
    City model;

    public HighlightStep(City model, CityScroll stage, int objectId) {
        this.model = model;
        this.objectId = objectId;
        this.stage = stage;
    }

    public HighlightStep(City model, CityScroll stage, BuildingType type) {
        this.model = model;
        this.stage = stage;
        targetType = type;
    }

    @Override
    public void start() {
        // With the type constructor objectId starts at 0 and is resolved here; an id of 0 passed
        // to the id constructor also takes this path, with targetType null.
        if(objectId==0)
        objectId = model.getBuildingId(targetType);
        // Walls are found by a single wall name instead of by id, so for WALL the resolved id is
        // only used by TapListener.
        target = targetType == BuildingType.WALL ?
                stage.findActor(WallBuildingView.wallName()) :
                stage.findActor(BuildingActor.fieldName(objectId));

        // A capture listener runs during the capture phase, before the actor's own listeners,
        // which lets TapListener stop the event first.
        target.addCaptureListener(tapListener);
        TutorialManager.getHighlight().showTapFinger(target);
        TutorialManager.getHighlight().highlight(target);
    }

    @Override
    public void update() {
        // With the id constructor targetType stays null, so the info-panel branch accepts any
        // building info panel.
        if (ScreenStack.getInstance().getTopScreen() instanceof BuildingInfoPanel) {
            if (targetType == null || ((BuildingInfoPanel) ScreenStack.getInstance().getTopScreen()).getBuildingType() == targetType )
            finish();
        } else if (ScreenStack.getInstance().getTopScreen() instanceof ConstructionTab) {
            finish();
        }
    }

    @Override
    public void end() {
        target.removeCaptureListener(tapListener);
        TutorialManager.getHighlight().hideFinger();
        TutorialManager.getHighlight().clearHighlight();
    }
}
