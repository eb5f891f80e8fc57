/*
 * Serialised battle log holding the battle id, both hero armies, an overall CombatStats, the
 * winner flag and one CombatStats per round, with JsonName giving each field's stored key.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class BattleRecord {
  @JsonName("_id")
  public long battleId;
  @JsonName("a")
  public HeroArmy attacker;
  @JsonName("d")
  public HeroArmy defender;
  @JsonName("p")
  public CombatStats formation;
  @JsonName("w")
  public boolean attackerWon;
  @JsonType(CombatStats.class)
  @JsonName("t")
  public ArrayList<CombatStats> rounds;
}
