/*
 * Describes one side of a battle: where it stood, who owned it, troop amounts by troop id before
 * and after the fight, and how many troops came with each Boosts value. Callers fill
 * originalTroops and remainingTroops through the add methods, which may be called several times to
 * merge groups. They then call resolveDominantBuff to turn the boost tallies into dominantBuff.
 * getLostMight reads both troop maps, so remainingTroops should be complete before it is called.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;
import java.util.Map;

public class CombatSide {
  @JsonName("tile")
  public int tileIndex;
  @JsonName("x")
  public int tileX;
  @JsonName("y")
  public int tileY;
  @JsonName("user")
  public PlayerRecord owner;
  @JsonDictionary({Integer.class, Integer.class})
  @JsonName("orig")
  public HashMap<Integer, Integer> originalTroops = new HashMap<>(); // <id, amount>
  @JsonDictionary({Integer.class, Integer.class})
  @JsonName("rem")
  public HashMap<Integer, Integer> remainingTroops = new HashMap<>(); // <id, amount>
  @JsonView
  public HashMap<Boosts, Integer> buffs; // Created lazily by addOriginalTroops
  @JsonName("bst")
  public Boosts dominantBuff;
  @JsonName("kill")
  public long kills;
  @JsonName("hosp")
  public int hospitalized;

  public CombatSide() {
  }

  public CombatSide(Tile tile) {
    this();
    this.tileIndex = tile.getMetaId();
    this.tileX = tile.getX();
    this.tileY = tile.getY();
  }

  /**
   * Needs a non-null owner; the position is unpacked from owner.tile and tileIndex stays 0.
   */
  public CombatSide(PlayerRecord owner) {
    this();
    this.owner = owner;
    this.tileX = Tile.unpackX(owner.tile);
    this.tileY = Tile.unpackY(owner.tile);
  }

  public CombatSide(Tile tile, PlayerRecord owner) {
    this();
    this.owner = owner;
    this.tileIndex = tile.getMetaId();
    this.tileX = tile.getX();
    this.tileY = tile.getY();
  }

  public boolean hasOwner() {
    return owner != null;
  }

  /**
   * Sums the original amounts whose troop id resolves through Troop.byId to the given type, giving
   * 0 when none match.
   */
  public int countOriginalByType(TroopType type) {
    int count = 0;
    for (Map.Entry<Integer, Integer> entry : originalTroops.entrySet()) {
      count += Troop.byId(entry.getKey()).type == type ? entry.getValue() : 0;
    }
    return count;
  }

  /**
   * Adds each amount to originalTroops and records the group's total against dominantBuff, so
   * resolveDominantBuff can see how many troops came with each boost. For example, {1:100, 2:50}
   * with boost B records 150 for B. A null boost adds the troops without any tally.
   */
  public void addOriginalTroops(Map<Integer, Integer> troopTypes, Boosts dominantBuff) {
    if (troopTypes == null) return;
    int totalTroops = 0;
    for (Map.Entry<Integer, Integer> entry : troopTypes.entrySet()) {
      totalTroops += entry.getValue();
      CommonUtils.addToCount(originalTroops, entry.getKey(), entry.getValue());
    }
    if (dominantBuff != null) {
      if (buffs == null) {
        buffs = new HashMap<>();
      }
      CommonUtils.addToCount(buffs, dominantBuff, totalTroops);
    }
  }

  public void addRemainingTroops(Map<Integer, Integer> units) {
    if (units == null) return;
    for (Map.Entry<Integer, Integer> entry : units.entrySet()) {
      CommonUtils.addToCount(remainingTroops, entry.getKey(), entry.getValue());
    }
  }

  public long getLostMight() {
    long might = 0;

    for (Map.Entry<Integer, Integer> entry : originalTroops.entrySet()) {
      int troopId = entry.getKey();
      // An id absent from remainingTroops counts as fully lost; ids that appear only in
      // remainingTroops are ignored.
      int remainingAmount = remainingTroops.containsKey(troopId) ? remainingTroops.get(troopId) : 0;
      long mightPerTroop = Troop.byId(troopId).might;
      // mightPerTroop is a long, so the product is computed as a long: 100 original, 40 remaining
      // and might 5 add 300.
      might += (entry.getValue() - remainingAmount) * mightPerTroop;
    }

    return might;
  }

  /**
   * A single boost is taken as is and several are combined by Boosts.merge. If no boosted troops
   * were added, dominantBuff keeps its current value.
   */
  public void resolveDominantBuff() {
    if (buffs != null) {
      if (buffs.size() == 1) {
        for (Map.Entry<Boosts, Integer> entry : buffs.entrySet()) {
          dominantBuff = entry.getKey();
        }
      } else {
        dominantBuff = Boosts.merge(buffs);
      }
    }
  }

  public int getOwnerId() {
    return owner == null ? 0 : owner.id;
  }

  public int getOwnerAllianceId() {
    return owner == null ? 0 : owner.allianceId;
  }

  /**
   * True only when an owner exists and its heroId is non-zero.
   */
  public boolean isOwnerLocked() {
    return owner != null && owner.heroId != 0;
  }

  /**
   * Without an owner, the name comes from Tile2, so tileIndex must have been set from a Tile.
   */
  public String getDisplayName() {
    return owner != null ? owner.name : Tile2.fromId(tileIndex).getTitle();
  }
}
