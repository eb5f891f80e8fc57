/*
 * Holds an alliance's research state: the level reached per research type and the contribution
 * gathered toward each research level. study is the only path that adds contribution, and it
 * completes a level through markResearched once the total reaches that level's contributionBase.
 * Every public method that reads or changes the maps is synchronized on the instance, and restore
 * swaps in maps from an AllianceResearchSnapshot.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;

public class AllianceResearchProgress extends TrackedObject {
  /**
   * Type id to the level last completed, written only by markResearched.
   */
  @JsonName(name = "rsch") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researches;
  /**
   * Research id to contribution gathered so far toward that one level.
   */
  @JsonName(name = "rp") @JsonSince(since = 1)
  @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researchProgresses;
  @JsonView private Alliance alliance;

  public AllianceResearchProgress() {
    researches = new HashMap<Integer, Integer>();
    researchProgresses = new HashMap<Integer, Integer>();
  }

  public synchronized void setAlliance(Alliance alli) { this.alliance = alli; }

  /**
   * Rejects a level whose contribution is already met or whose required alliance level is not
   * reached. Otherwise it adds the contribution and completes the level once the total reaches
   * contributionBase, e.g. base 500, progress 450 and contribution 100 give 550 and mark that type
   * at this level. The whole contribution is kept even when it passes the threshold.
   */
  public synchronized void study(AllianceResearch research, int contribution) {
    if (hasEnoughContribution(research.id))
      throw ErrorCode.ALLI_STUDY_ALREADY_DONE.toException();
    if (!meetsAllianceLevel(research))
      throw ErrorCode.ALLI_STUDY_NO_PREREQUISITE.toException();
    CommonUtils.addToCount(researchProgresses, research.getId(), contribution);
    trackValue(UserField.researchProgresses, research.getId());
    if (hasEnoughContribution(research.getId()))
      markResearched(research);
  }

  /**
   * True once progress is at least contributionBase, so a level with base 0 counts as done before
   * any study.
   */
  private synchronized boolean hasEnoughContribution(int researchId) {
    int progress = CommonUtils.unboxInt(researchProgresses.get(researchId));
    return AllianceResearch.findById(researchId).contributionBase <= progress;
  }

  /**
   * Stores the level field under the type id, replacing the previous level for that type.
   */
  private synchronized void markResearched(AllianceResearch research) {
    researches.put(research.getTypeId(), research.level);
    trackValue(UserField.researches, research.getTypeId());
  }

  public synchronized boolean meetsAllianceLevel(AllianceResearch research) {
    // getAllianceLevel() is the ALLIANCE_LEVEL research level.
    return research.allianceLevel <= getAllianceLevel();
  }

  public synchronized int getResearchLevel(AllianceResearchType type) {
    return CommonUtils.unboxInt(researches.get(type.getTypeId()));
  }

  /**
   * Level 0 gives 0 without a lookup; otherwise the effect comes from the record at the reached
   * level.
   */
  public synchronized int getEffectValue(AllianceResearchType type) {
    return getResearchLevel(type) == 0 ? 0 : AllianceResearch.findByTypeAndLevel(type, getResearchLevel(type)).effectValue;
  }

  public synchronized int getContribution(AllianceResearch research) {
    return CommonUtils.unboxInt(researchProgresses.get(research.getId()));
  }

  public synchronized int getAllianceLevel() {
    return getResearchLevel(AllianceResearchType.ALLIANCE_LEVEL);
  }

  /**
   * Adopts the snapshot's maps as they are rather than copying them, so later study calls change
   * those same map objects.
   */
  public synchronized void restore(AllianceResearchSnapshot savedState) {
    researches = savedState.getResearches();
    researchProgresses = savedState.getResearchProgresses();
  }

  /**
   * Returns the live maps; AllianceResearchSnapshot.capture copies them before keeping them.
   */
  public HashMap<Integer, Integer> getResearches() {
    return researches;
  }

  public HashMap<Integer, Integer> getResearchProgresses() {
    return researchProgresses;
  }
}
