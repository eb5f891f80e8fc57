/*
 * Steers the player to the city field where a building should be built or upgraded. The
 * constructor sets a UnitCountCondition from the target building and minimum count, then planBuild
 * picks a field: a matching construction in progress, else the highest lower-level building of
 * that type, else a free field for a new level-one building. addFieldSteps turns the field into a
 * scroll step and an input-capture step, using the wall view's actor for walls.
 */
package com.belrivio.sow.tutorial.sequences;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.building.WallBuildingView;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.tutorial.conditions.UnitCountCondition;
import com.belrivio.sow.tutorial.steps.ActorCaptureTask;
import com.belrivio.sow.tutorial.steps.ScrollToActorStep;

import java.util.Map;

public class BuildSequence extends Sequence {
    private Building building;
    private City city;
    private MainHud hud;

    public BuildSequence(int buildingId, int minCount, MainHud hud) {
        city = PlayerActions.getCity();
        building = Building.getById(buildingId);
        this.hud = hud;
        // Once minCount buildings of this type reach the target level, isDone reports true
        // whatever tasks remain.
        setCondition(new UnitCountCondition(city, building, minCount));
        planBuild();
    }

    private void planBuild() {
        // Zero stands for no field chosen yet; the upgrade branch tests it to fall back to a new
        // build.
        int cityFieldId = 0;
            if (building.getLevel() == 1) {
                // Continue the construction already in progress
                if (city.construction.isActive() && city.construction.buildingId == building.getId()) {
                    cityFieldId = city.construction.slotId;
                } else {
                    startNewBuild();
                    return;
                }
            } else {
                // Continue an upgrade already in progress
                if (city.construction.isActive()
                        && city.construction.getBuilding().getType() == building.getType()
                        && city.construction.getBuilding().getLevel() <= building.getLevel()) {
                    cityFieldId = city.construction.slotId;
                } else {
                    // Pick the highest lower-level building of this type, the nearest one on ties
                    int cityFieldCurrentPos = city.getBuildingId(building.getType());

                    int currentMaxLevel = 0;
                    for (Map.Entry<Integer, Integer> cityBuilding : city.getBuildingIds().entrySet()) {
                        int pos = cityBuilding.getKey();
                        int count = cityBuilding.getValue();

                        // Entries with value zero are skipped; other values are building ids for
                        // Building.getById.
                        if (count != 0) {
                            Building existingBuilding = Building.getById(count);
                            if (existingBuilding.getType() == building.getType()) {
                                // Only strictly lower levels qualify; targeting level 4 with
                                // buildings at 2, 3 and 4 picks the level-3 one.
                                if (building.getLevel() > existingBuilding.getLevel()) {
                                    if (currentMaxLevel < existingBuilding.getLevel()) {
                                        currentMaxLevel = existingBuilding.getLevel();
                                        cityFieldId = pos;
                                    } else if (currentMaxLevel == existingBuilding.getLevel()) {
                                        // Equal levels prefer the field nearer the type's reported
                                        // position, e.g. reference 5 keeps field 3 over 8; an
                                        // exact distance tie keeps the earlier entry.
                                        if (Math.abs(pos - cityFieldCurrentPos) < Math.abs(cityFieldId - cityFieldCurrentPos)) {
                                            cityFieldId = pos;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (cityFieldId == 0) {
                    // No building of this type with a lower level: build a new one
                    building = Building.getByTypeLevel(building.getType(), 1);
                    // The target has just been replaced by the type's level-one building, so the
                    // free-field search and wall check use that building.
                    startNewBuild();
                    return;
                }
            }
            // Both new-build branches return early, so this runs only with a chosen existing
            // field.
            addFieldSteps(cityFieldId);
    }

    private void startNewBuild() {

        int cityFieldCurrentPos = city.getBuildingId(building.getType());
        CityField cityField =  CityField.findFreeField(city, building.getType().getFieldType(), cityFieldCurrentPos);

            // If no free field is found, planBuild adds no tasks at all.
            if (cityField != null) {
                addFieldSteps(cityField.getId());
            }
    }


    private void addFieldSteps(int cityFieldId) {
        if (building.getType() == BuildingType.WALL) {
            addTask(new ScrollToActorStep(hud.getWorldView(), WallBuildingView.wallName()));
            addTask(new ActorCaptureTask(hud.getWorldView(), WallBuildingView.wallName()));
        } else {
            addTask(new ScrollToActorStep(hud.getWorldView(),
                    BuildingActor.fieldName(cityFieldId)));
            addTask(new ActorCaptureTask(hud.getWorldView(),
                    BuildingActor.fieldName(cityFieldId)));
        }
    }
}
