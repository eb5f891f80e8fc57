/*
 * Lists the alliance research types, each with a value whose quotient by 100 is the type id used
 * in research ids and as the key of the progress map. A static map keyed by that type id backs
 * getByTypeId, and fromShortenTarget picks the research type that shortens a given kind of
 * speedup.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.i18n.TextManager;

import java.util.EnumSet;
import java.util.HashMap;

public enum AllianceResearchType {
  ALLIANCE_LEVEL(120000),
  INCREASE_ALLIANCE_CAPACITY(120100),
  INCREASE_ALLIANCE_HUNT_COUNT(120200),
  INCREASE_INDIVIDUAL_HUNT_COUNT(120300),
  INCREASE_ALLIANCE_MARCH_SPEED(120400),
  SHORTEN_TREATMENT(120500),
  SHORTEN_TRAIN(120600),
  SHORTEN_CONSTRUCTION(120700),
  SHORTEN_STUDY(120800),
  SHORTEN_CRAFT(120900);

  private int value;
  AllianceResearchType(int val) {
    value = val;
  }

  public int getValue() {
    return value;
  }
  
  /**
   * e.g. SHORTEN_TRAIN with value 120600 gives 1206, and its research ids start at 120600 and rise
   * by level.
   */
  public int getTypeId() { return value / 100; }

  /**
   * Filled once when the enum initialises; constants must differ in value / 100, or a later
   * constant replaces an earlier one under the same key.
   */
  private static HashMap<Integer, AllianceResearchType> types;
  static {
    types = new HashMap<Integer, AllianceResearchType>();
    for (AllianceResearchType t : EnumSet.allOf(AllianceResearchType.class)) {
      types.put(t.value / 100, t);
    }
  }

  /**
   * An unknown type id gives null.
   */
  public static AllianceResearchType getByTypeId(int ta) {
    return types.get(ta);
  }

  /**
   * TRAIN_WALL and TRAIN both map to SHORTEN_TRAIN; any speedup type not listed throws
   * GameException.
   */
  public static AllianceResearchType fromShortenTarget(SpeedupType speedupType) {
    AllianceResearchType coolResearch;
    switch (speedupType) {
      case TREATMENT:
        coolResearch = SHORTEN_TREATMENT;
        break;
      case TRAIN_WALL:
      case TRAIN:
        coolResearch = SHORTEN_TRAIN;
        break;
      case CONSTRUCTION:
        coolResearch = SHORTEN_CONSTRUCTION;
        break;
      case STUDY:
        coolResearch = SHORTEN_STUDY;
        break;
      case CRAFT:
        coolResearch = SHORTEN_CRAFT;
        break;
      default: throw new GameException("invalid shorten target");
    }
    return coolResearch;
  }

  public String getLocalizedName() {
    return TextManager.getText("enum", String.format("ResearchType.%s.name", name()));
  }
}
