/*
 * Provider that DataRegistry calls to read the alliance research table from JSON into
 * AllianceResearch's shared array, sort it in place by id and return that same array.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

final class AllianceResearchLoader implements Provider<DataRecord[]> {
  @Override
  public DataRecord[] get() {
    return loadResearches();
  }

  public DataRecord[] loadResearches() {
    AllianceResearch.allianceResearches = CommonUtils.loadJson(AllianceResearch[].class, "data/allianceResearch.json");
    CommonUtils.sortById(AllianceResearch.getAllResearches());
    return AllianceResearch.getAllResearches();
  }
}
