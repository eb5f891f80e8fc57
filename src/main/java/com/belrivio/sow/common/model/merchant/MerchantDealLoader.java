/*
 * Supplies merchant deal records to the registry: each load clears the per-level deal cache, then
 * reads the deal array from JSON into MerchantDeal's static field and returns it.
 */
package com.belrivio.sow.common.model.merchant;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

final class MerchantDealLoader implements Provider<DataRecord[]> {

  public DataRecord[] load() {
    MerchantDeal.merchantDealsEachLevel = new HashMap<>();
    MerchantDeal.merchantDeals = CommonUtils.loadJson(MerchantDeal[].class, "data/merchantDeal.json");
    return MerchantDeal.merchantDeals;
  }

  @Override
  public DataRecord[] get() {
    return load();
  }
}
