/*
 * Static mission definitions loaded by MissionLoader, which class initialization registers.
 * Records are found by id through DataRegistry, or by category and target through the index the
 * loader builds, and each one describes itself through its category.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;

import java.util.HashMap;

/***************************************************************************
 * This will contain mission static data descriptions
 ***************************************************************************/

public class Mission implements DataRecord {
  static {
    DataRegistry.register(new MissionLoader());
  }

  static HashMap<MissionCategory, HashMap<Integer, Mission>> categorizedMissionTypes;
  public int id;
  public MissionCategory category;
  public int target;
  public int count;
  public String textKey;
  
  public Mission() {
  }

  /**
   * Returns null when the category has no missions or none with that target.
   */
  public static Mission findByCategoryAndTarget(MissionCategory category, int target) {
    HashMap<Integer, Mission> missionMap = categorizedMissionTypes.get(category);
    return missionMap != null ? missionMap.get(target) : null;
  }

  @Override
  public int getId() {
    return this.id;
  }

  public static Mission findById(int id) {
    return (Mission) DataRegistry.getById(id);
  }

  public String getDescription() {
    return this.category.describe(this.count, this.target);
  }
}
