/*
 * Research categories, each with a base id that is a multiple of 100 and a flags word. A static
 * map keyed by id / 100 lets ofId find the type of any research id.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.i18n.TextManager;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * 연구 종류.
 *
 */
public enum ResearchType {
  FERTILIZER (90000, 0b00000000000000000000000000000001),
  LOGGING (90100, 0b00000000000000000000000000000001),
  MASONRY (90200, 0b00000000000000000000000000000001),
  SMELTING (90300, 0b00000000000000000000000000000001),

  MELEE (91000, 0b00000000000000000000000000000000),
  RANGED (91100, 0b00000000000000000000000000000000),
  RIDER (91200, 0b00000000000000000000000000000000),
  SIEGE (91300, 0b00000000000000000000000000001000),
  SUPPLY (91400, 0b00000000000000000000000000000000),
  ALLOY (91500, 0b00000000000000000000000000000000),

  EAGLE_EYE (92000, 0b00000000000000000000000000000000),
  CARTOGRAPHY (92100, 0b00000000000000000000000000000000),
  VAULT (92200, 0b00000000000000000000000000000000),
  HP_BOOST (92300, 0b00000000000000000000000000000000),
  ENGINEERING (92400, 0b00000000000000000000000000000010),
  FIRST_AID (92500, 0b00000000000000000000000000000000),
  HUNT (92600, 0b00000000000000000000000000000000),
  CRAFT (92700, 0b00000000000000000000000000100000);

  private int id;
  private int flags;

  private static HashMap<Integer, ResearchType> types;

  static {
    types = new HashMap<>();
    for (ResearchType type : EnumSet.allOf(ResearchType.class)) {
      // The key is the tier: 90200 / 100 = 902. ofId(90205) divides the same way and returns
      // MASONRY; an id whose tier matches no constant gives null.
      types.put(type.id / 100, type);
    }
  }

  public static ResearchType ofId(int id) {
    return types.get(id / 100);
  }

  ResearchType(int id, int flags) {
    this.id = id;
    this.flags = flags;
  }

  public int getId() { return id; }
  /**
   * Equals the map key; Research.getByTypeAndLevel multiplies it by 100 and adds the level.
   */
  public int getTier() { return id / 100; }
  public int getFlags() { return flags; }

  /**
   * returns the label of the research type.
   * @return the label
   */
  public String label() {
    return TextManager.getText("enum", String.format("ResearchType.%s.name",name()));
  }
}
