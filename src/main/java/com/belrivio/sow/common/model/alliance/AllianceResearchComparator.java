/*
 * Orders an alliance's current research records for display. Records whose next level the alliance
 * level already allows come first, then, among equal ones, records with a next level go ahead of
 * maxed ones, and remaining ties fall back to ascending id. A maxed record counts as met because
 * it has no next level to check.
 */
package com.belrivio.sow.common.model.alliance;

import java.util.Comparator;

final class AllianceResearchComparator implements Comparator {
  final Alliance alliance;

  AllianceResearchComparator(Alliance alli) {
    alliance = alli;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareResearch((AllianceResearch) o1, (AllianceResearch) o2);
  }

  /**
   * e.g. a maxed record sorts after a record whose next level is allowed, but before one whose
   * next level needs a higher alliance level.
   */
  public int compareResearch(AllianceResearch research1, AllianceResearch research2) {
    int result;
    boolean met1 = research1.getNextResearch() == null || alliance.getResearchManager().meetsAllianceLevel(research1.getNextResearch());
    boolean met2 = research2.getNextResearch() == null || alliance.getResearchManager().meetsAllianceLevel(research2.getNextResearch());
    boolean maxed1 = (research1.getNextResearch() == null);
    boolean maxed2 = (research2.getNextResearch() == null);
    if (met1 == met2) {
      if (maxed1 == maxed2)
        result = (research1.getId() - research2.getId());
      else if (maxed1)
        result = 1;
      else
        result = -1;
    } else if (met1)
      result = -1;
    else
      result = 1;
    return result;
  }
}
