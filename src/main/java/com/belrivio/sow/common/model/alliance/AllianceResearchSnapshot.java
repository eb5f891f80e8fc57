package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class AllianceResearchSnapshot {
  @JsonName(name = "rsch") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researches;
  @JsonName(name = "rp") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> researchProgresses;

  /**
   * Keeps the manager's own map objects, so study calls made after capture also show in this
   * snapshot.
   */
  public static AllianceResearchSnapshot capture(Alliance alli) {
    AllianceResearchSnapshot snapshot = new AllianceResearchSnapshot();
    snapshot.researches = alli.getResearchManager().getResearches();
    snapshot.researchProgresses = alli.getResearchManager().getResearchProgresses();
    return snapshot;
  }

  public HashMap<Integer, Integer> getResearches() {
    return researches;
  }

  public HashMap<Integer, Integer> getResearchProgresses() {
    return researchProgresses;
  }
}
