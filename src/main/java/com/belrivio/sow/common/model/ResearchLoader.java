/*
 * Loads research JSON, sorts it by id, derives each entry's ResearchType from its id, and returns
 * the array that it also stores in Research.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

/**
 * The loader for {@link Research} data.
 */
final class ResearchLoader implements Provider<DataRecord[]> {
  @Override public DataRecord[] get() { return load(); }

  public DataRecord[] load() {
    Research.researches = CommonUtils.loadJson(Research[].class, "data/research.json");
    CommonUtils.sortById(Research.researches);

    for (Research research : Research.researches) {
      research.type = ResearchType.ofId(research.id);
    }
    
    return Research.researches;
  }
}
