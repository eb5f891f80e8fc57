/*
 * Keeps a saved copy of an alliance's research levels and contribution progress under the same
 * JSON names as AllianceResearchProgress, so that AllianceResearchProgress.restore can put them
 * back. capture builds it from the alliance's research manager.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class AllianceResearchSnapshot {
  @JsonName(name = "rsch") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researches;
  @JsonName(name = "rp") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researchProgresses;

  /**
   * Copies the manager's maps, so study calls made after capture leave this snapshot as it was.
   */
  public static AllianceResearchSnapshot capture(Alliance alli) {
    AllianceResearchSnapshot snapshot = new AllianceResearchSnapshot();
    snapshot.researches = new HashMap<>(alli.getResearchManager().getResearches());
    snapshot.researchProgresses = new HashMap<>(alli.getResearchManager().getResearchProgresses());
    return snapshot;
  }

  /**
   * These are the snapshot's own maps; restore installs them straight into the manager.
   */
  public HashMap<Integer, Integer> getResearches() {
    return researches;
  }

  public HashMap<Integer, Integer> getResearchProgresses() {
    return researchProgresses;
  }
}
