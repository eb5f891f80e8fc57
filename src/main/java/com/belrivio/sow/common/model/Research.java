/*
 * Research entries loaded by ResearchLoader, which the static initializer registers with
 * DataRegistry, and looked up by id through that registry. Each id encodes the type's tier and a
 * level as id = tier * 100 + level. For example, LOGGING (90100, tier 901) at level 3 is 90103,
 * and getTier and getLevelInType recover 901 and 3. The next level is the entry at id + 1, and
 * getNextDescription shows - when none exists. Titles and descriptions are localized from textKey,
 * with the level or effectValue as the argument.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;

import java.text.MessageFormat;

/**
 * 연구.
 *
 */
public class Research implements MapObject {

  static {
    DataRegistry.register(new ResearchLoader());
  }

  public static Research[] getAll() {
    return researches;
  }

  public static Research getById(int id) {
    return (Research) DataRegistry.getById(id);
  }

  /**
   * 연구 가져옴.
   * @param researchType  연구 타입.
   * @param level         연구 레벨.
   * @return              연구 아이템.
   */
  public static Research getByTypeAndLevel(ResearchType researchType, int level) {
    return Research.getById(researchType.getTier() * 100 + level);
  }

  public int id;
  public String textKey;
  public String imageKey;
  public int level;
  public int xp;
  public int effectValue;
  public ResearchRequirement requirement;
  public ResourceCost cost;

  public ResearchType type;
  /**
   * Set by ResearchLoader, sorted by id.
   */
  static Research[] researches;

  @Override
  public int getId() { return id; }
  @Override
  public String getTitle() {
    return TextManager.getText("research", String.format("%s.name", textKey), level);
  }
  public ResearchType getType() { return type; }
  @Override
  public String getDescText() {
    return TextManager.getText("research", String.format("%s.desc", textKey), effectValue);
  }
  @Override
  public String getImagePath() { return MessageFormat.format("images/research/{0}.jpg", imageKey); }
  @Override
  public String getImageUrl() { return getImagePath(); }
  public String getDescription() { return getDescText(); }

  public String getNextDescription() {
    Research next = getById(id + 1);
    return (next == null ? "-" : next.getDescription());
  }

  @Override
  public ResearchRequirement getRequirement() { return requirement; }
  @Override
  public ResourceCost getCost() { return cost; }
  /**
   * A city can start this research only while its study is not already active.
   */
  @Override
  public boolean isAvailableFor(City city) { return !(city.study.isActive()); }

  public Research getNext() { return getById(id + 1); }
  public int getTier() { return id / 100; }
  public static int tierOf(int state) { return state / 100; }
  public int getLevelInType() { return id % 100; }
  public static int levelOf(int state) { return state % 100; }
  public int getCostTime() {
    return cost == null ? 0 : cost.time;
  }
}
