/*
 * Loads mission records from JSON and rebuilds Mission's category-then-target index on every call,
 * then returns the array to the registry.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

final class MissionLoader implements Provider<DataRecord[]> {

  public DataRecord[] load() {
    Mission[] missions = CommonUtils.loadJson(Mission[].class, "data/mission.json");
    Mission.categorizedMissionTypes = new HashMap<>();
    for (Mission mission : missions) {
      HashMap<Integer, Mission> targetMap = Mission.categorizedMissionTypes.get(mission.category);
      if (targetMap == null) {
        targetMap = new HashMap<>();
        Mission.categorizedMissionTypes.put(mission.category, targetMap);
      }
      // A later mission with the same category and target replaces the earlier one in the index,
      // though both stay in the returned array.
      targetMap.put(mission.target, mission);
    }
    return missions;
  }

  @Override
  public DataRecord[] get() {
    return load();
  }
}
