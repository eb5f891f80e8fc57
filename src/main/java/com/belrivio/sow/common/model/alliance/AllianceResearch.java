/*
 * Holds one alliance research level read from data and resolves research records by id. Ids pack a
 * type and a level as typeId * 100 + level, so findByTypeAndLevel, getNextResearch and
 * typeIdOf/levelOf all work by arithmetic on the id before the DataRegistry lookup. The static
 * block registers AllianceResearchLoader, which fills the shared allianceResearches array.
 * getCurrentResearches pairs each research type with the alliance's present level and orders the
 * result with AllianceResearchComparator.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class AllianceResearch implements MapObject {
  static AllianceResearch[] allianceResearches;
  static {
    DataRegistry.register(new AllianceResearchLoader());
  }

  public static AllianceResearch[] getAllResearches() {
    return allianceResearches;
  }

  public static AllianceResearch findById(int researchId) {
    return (AllianceResearch) DataRegistry.getById(researchId);
  }

  /**
   * Builds the packed id from the enum's type id, e.g. ALLIANCE_LEVEL has value 120000 and type id
   * 1200, so level 3 looks up id 120003.
   */
  public static AllianceResearch findByTypeAndLevel(AllianceResearchType allianceResearchType, int level) {
    return findById(allianceResearchType.getTypeId() * 100 + level);
  }

  /**
   * Gives one entry per research type at the level the alliance has reached, so a type never
   * studied is looked up at level 0, id typeId * 100.
   */
  public static ArrayList<AllianceResearch> getCurrentResearches(Alliance alliance) {
    ArrayList<AllianceResearch> available = new ArrayList<AllianceResearch>();
    for (AllianceResearchType type : AllianceResearchType.values())
      available.add(findByTypeAndLevel(type, alliance.getResearchManager().getResearchLevel(type)));

    Collections.sort(available, new AllianceResearchComparator(alliance));
    return available;
  }

  public int id;
  public AllianceResearchType type;
  public int level;
  public int jackpotChance;
  public int rewardCrystal;
  public int rewardHonor;
  public ResourceCost cost;
  public int cooldown;
  public String imageKey;
  public String textKey;
  public int effectValue;
  public int contributionBase;
  public int allianceLevel;

  @Override
  public int getId() { return id; }

  /**
   * The name text receives the level as its argument, and the description text receives
   * effectValue; both come from the allianceResearch text group.
   */
  @Override
  public String getTitle() {
    return TextManager.getText("allianceResearch", String.format("%s.name", textKey), level);
  }

  @Override
  public String getDescText() {
    return TextManager.getText("allianceResearch", String.format("%s.desc", textKey), effectValue);
  }

  public AllianceResearchType getType() {
    return type;
  }

  @Override
  public String getImagePath() {
    return MessageFormat.format("images/alliance_research/{0}.jpg", imageKey);
  }

  @Override
  public String getImageUrl() {
    return getImagePath();
  }

  public String getDescriptionText() {
    return getDescText();
  }

  /**
   * Describes the next level by looking up id + 1; when that lookup yields null the text is a
   * dash.
   */
  public String getNextDescription() {
    AllianceResearch next = findById(id + 1);
    return next == null ? "-" : next.getDescriptionText();
  }

  /**
   * This and isAvailableFor always throw BaseException, so callers must not ask an alliance
   * research for a requirement or a city check.
   */
  @Override
  public ResearchRequirement getRequirement() {
    throw new BaseException();
  }

  @Override
  public ResourceCost getCost() {
    return cost;
  }

  @Override
  public boolean isAvailableFor(City city) {
    throw new BaseException();
  }

  public AllianceResearch getNextResearch() {
    return findById(id + 1);
  }

  public int getTypeId() {
    return typeIdOf(id);
  }

  /**
   * Inverse of the packed id: 120003 / 100 gives type id 1200 and 120003 % 100 gives level 3; the
   * pair round-trips only while levels stay within 0 to 99.
   */
  public static int typeIdOf(int id) {
    return id / 100;
  }

  /**
   * Reads the level from the id rather than the level field, so both agree only while the data
   * keeps them in step.
   */
  public int getLevel() {
    return levelOf(id);
  }

  public static int levelOf(int id) {
    return id % 100;
  }
}
