/*
 * Scrolls the world view to where a troop is trained and then waits for input there. Troops with
 * the barrack bootcamp target the barrack's field actor, and every other bootcamp targets the wall
 * view's actor; the name is resolved once, from the constructor.
 */
package com.belrivio.sow.tutorial.sequences;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.building.WallBuildingView;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.tutorial.steps.ActorCaptureTask;
import com.belrivio.sow.tutorial.steps.ScrollToActorStep;

public class BarracksSequence extends Sequence {
    private Troop troop;
    private MainHud hud;

    public BarracksSequence(Troop troop, MainHud hud) {
        this.troop = troop;
        this.hud = hud;
        plan();
    }

    private void plan() {
        String actorName;
        City city = PlayerActions.getCity();
        if (troop.bootcamp == BootcampType.BARRACK) {
            actorName = BuildingActor.fieldName(city.getBuildingId(BuildingType.BARRACK));
        } else {
            actorName = WallBuildingView.wallName();
        }
        // The scroll step comes first so the actor is in view before input is captured.
        addTask(new ScrollToActorStep(hud.getWorldView(),actorName));
        addTask(new ActorCaptureTask(hud.getWorldView(),actorName));
    }

}
