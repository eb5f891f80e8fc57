/*
 * Loads the troop array from JSON, sorts it by id and builds the barrack table by type index and
 * tier, tracking the highest tier seen. It returns the array for DataRegistry.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;

final class TroopLoader implements Provider<DataRecord[]> {

  @Override
  public DataRecord[] get() {
    Troop.troops = CommonUtils.loadJson(Troop[].class, "data/troops.json");
    CommonUtils.sortById(Troop.troops);
    Troop.barrackTroops = new ArrayList<ArrayList<Troop>>();
    for (Troop t : Troop.troops) {
      if (t.bootcamp == BootcampType.BARRACK) {
        // padList is called before get and set, so that index type.index() and then tier exist in
        // the lists.
        CommonUtils.padList(Troop.barrackTroops, t.type.index() + 1);
        ArrayList<Troop> tt = Troop.barrackTroops.get(t.type.index());
        if (tt == null) {
          tt = new ArrayList<Troop>();
          Troop.barrackTroops.set(t.type.index(), tt);
        }
        CommonUtils.padList(tt, t.tier + 1);
        // A later troop with the same type and tier replaces the earlier one in its slot.
        tt.set(t.tier, t);
        Troop.maxTier = Math.max(Troop.maxTier, t.tier);
      }
    }
    return Troop.troops;
  }

}
