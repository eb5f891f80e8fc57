/*
 * Provider that DataRegistry calls to read the alliance item table from JSON into AllianceItem's
 * shared array, sort it in place by id and return that same array.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

final class AllianceItemLoader implements Provider<DataRecord[]> {
  @Override
  public DataRecord[] get() {
    return loadItems();
  }

  public DataRecord[] loadItems() {
    AllianceItem.allianceItems = CommonUtils.loadJson(AllianceItem[].class, "data/allianceItem.json");
    CommonUtils.sortById(AllianceItem.getAllianceItems());
    return AllianceItem.getAllianceItems();
  }
}
