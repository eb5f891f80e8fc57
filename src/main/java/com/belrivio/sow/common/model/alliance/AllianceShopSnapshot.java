/*
 * Captures an alliance's honor points, shop logs and procured stock for a later restore. capture
 * prunes old logs through getLogs before saving. It keeps the shop's own list and map objects
 * rather than copies, so later changes made through the shop also appear in the snapshot.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.HashMap;

public class AllianceShopSnapshot {
  @JsonName(name = "hon") private int honor;
  @JsonName(name = "p_l") @JsonType(type = AllianceShopLog.class) private ArrayList<AllianceShopLog> logs;
  @JsonName(name = "p_it") @JsonDictionary(types = { Integer.class, Integer.class }) private HashMap<Integer, Integer> procuredItems;

  public static AllianceShopSnapshot capture(Alliance alli, int now) {
    AllianceShopSnapshot snapshot = new AllianceShopSnapshot();
    snapshot.honor = alli.getHonorPoint();
    snapshot.logs = alli.getShop().getLogs(now);
    snapshot.procuredItems = alli.getShop().getProcuredItems();
    return snapshot;
  }

  public ArrayList<AllianceShopLog> getLogs() {
    return logs;
  }

  public HashMap<Integer, Integer> getProcuredItems() {
    return procuredItems;
  }

  public int getHonor() {
    return honor;
  }
}
