/*
 * Achievement records are loaded through a loader that registers with DataRegistry when the class
 * is initialised, and single records are then fetched by id from that registry. Achievements are
 * also looked up by category index and then by a minimum-value key in the static categorized
 * table.
 */
package com.belrivio.sow.common.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Achievement implements DataRecord {

  static {
    DataRegistry.register(new AchievementLoader());
  }

  private static ArrayList<Achievement> empty = new ArrayList<>();
  static ArrayList<HashMap<Integer, ArrayList<Achievement>>> categorized;

  AchievementCategory category;
  private String googleID;
  int conditionTarget;
  private int conditionCount;
  private int id;

  public static Achievement byId(int id) {
    return (Achievement)DataRegistry.getById(id);
  }

  public static ArrayList<Achievement> listByCategory(AchievementCategory cat, int min) {
    // Throws if categorized is still unset or the category index is out of range; a missing min
    // key returns the shared empty list.
    ArrayList<Achievement> achievements = categorized.get(cat.getIndex()).get(min);
    return achievements == null ? empty : achievements;
  }

  @Override
  public int getId() {
    return id;
  }

  public AchievementCategory getCategory() {
    return category;
  }

  public int getConditionTarget() {
    return conditionTarget;
  }

  public int getConditionCount() {
    return conditionCount;
  }

  public String getGoogleId() {
    return googleID;
  }
}
