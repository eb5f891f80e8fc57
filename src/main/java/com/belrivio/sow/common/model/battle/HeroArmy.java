/*
 * Serialised hero entry with its id, level and troop list; getArmy looks up the HeroData by armyId
 * on every call.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class HeroArmy {
  @JsonName("h_id")
  public int armyId;
  @JsonName("h_lv")
  public int level;
  @JsonType(TroopCount.class)
  @JsonName("trps")
  public ArrayList<TroopCount> troops;

  public HeroData getArmy() {
    return HeroData.findById(armyId);
  }
}
