/*
 * Scrolls the world view to the player's academy field and then waits for input on it, as two
 * tasks in that order. plan runs from the constructor, so the field id is read from the city once
 * and later changes are not followed.
 */
package com.belrivio.sow.tutorial.sequences;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.tutorial.steps.ActorCaptureTask;
import com.belrivio.sow.tutorial.steps.ScrollToActorStep;

public class AcademySequence extends Sequence {
    private MainHud hud;

    public AcademySequence(MainHud hud) {
        this.hud = hud;
        plan();
    }

    private void plan() {
        int cityFieldId = PlayerActions.getCity().getBuildingId(BuildingType.ACADEMY);
        addTask(new ScrollToActorStep(hud.getWorldView(),
                BuildingActor.fieldName(cityFieldId)));
        addTask(new ActorCaptureTask(hud.getWorldView(),
                BuildingActor.fieldName(cityFieldId)));
    }
}
