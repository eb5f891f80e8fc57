/*
 * Holds a battle's outcome for both sides plus resources, item counts and a win flag. getSide and
 * setSide let callers reach either side with one boolean, where true means attack.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class BattleResult {
  @JsonName("bid")
  public long bidId;
  @JsonName("att")
  public CombatSide attack;
  @JsonName("def")
  public CombatSide defense;
  @JsonName("res")
  public Resources resources;
  @JsonDictionary({Integer.class, Integer.class})
  @JsonName("item")
  public HashMap<Integer, Integer> items;
  @JsonName("win")
  public boolean won;

  public BattleResult() {
  }

  public BattleResult(long bidId) {
    this.bidId = bidId;
  }

  public CombatSide getSide(boolean isAttacker) {
    return isAttacker ? attack : defense;
  }

  public void setSide(boolean isAttacker, CombatSide side) {
    if (isAttacker) {
      attack = side;
    } else {
      defense = side;
    }
  }

  /**
   * Returns 0 when the side has no owner. The attack side itself must be set or this throws
   * NullPointerException, and the same holds for defense below.
   */
  public int getAttackUserId() {
    return attack.owner != null ? attack.owner.id : 0;
  }

  public int getDefenseUserId() {
    return defense.owner != null ? defense.owner.id : 0;
  }
}
