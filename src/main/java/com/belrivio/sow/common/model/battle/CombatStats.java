/*
 * Stores one combat snapshot: damage, range and flag bits for attack and defence, plus a flat
 * extras list read in groups. Slot i's value, damage, range and flag word sit at indices 4i to
 * 4i+3.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class CombatStats {
  @JsonName("ad")
  public int attackDamage;
  @JsonName("ar")
  public int attackRange;
  @JsonName("af")
  public int attackFlags;
  @JsonName("dd")
  public int defenseDamage;
  @JsonName("dr")
  public int defenseRange;
  @JsonName("df")
  public int defenseFlags;
  // Four values per slot
  @JsonType(Integer.class)
  @JsonName("ext")
  public ArrayList<Integer> extras;

  public CombatStats() {
  }

  public CombatStats(int attackDamage, int attackRange, int attackFlags, int defenseDamage, int defenseRange, int defenseFlags, ArrayList<Integer> extras) {
    this.attackDamage = attackDamage;
    this.attackRange = attackRange;
    this.attackFlags = attackFlags;
    this.defenseDamage = defenseDamage;
    this.defenseRange = defenseRange;
    this.defenseFlags = defenseFlags;
    this.extras = extras;
  }

  /**
   * Integer division drops a trailing incomplete group, so 10 entries give 2 slots; null extras
   * give 0.
   */
  public int getSlotCount() {
    return this.extras == null ? 0 : this.extras.size() / 4;
  }

  public boolean hasFirstAttackFlag() {
    return (this.attackFlags & 1) != 0;
  }

  public boolean hasSecondAttackFlag() {
    return (this.attackFlags & 2) != 0;
  }

  public boolean hasFirstDefenseFlag() {
    return (this.defenseFlags & 1) != 0;
  }

  public boolean hasSecondDefenseFlag() {
    return (this.defenseFlags & 2) != 0;
  }

  /**
   * The slot accessors need non-null extras and i below getSlotCount; otherwise the list access
   * throws.
   */
  public boolean isSlotEnabled(int i) {
    return this.extras.get(i * 4) >= 0;
  }

  public int getSlotValue(int i) {
    return this.extras.get(i * 4);
  }

  /**
   * A negative value holds the bitwise complement of the magnitude and marks the slot disabled, so
   * -6 gives 5 and -1 gives 0.
   */
  public int getSlotMagnitude(int i) {
    int value = this.extras.get(i * 4);
    if (value < 0) {
      return ~value;
    } else {
      return value;
    }
  }

  public int getSlotDamage(int i) {
    return this.extras.get(i * 4 + 1);
  }

  public int getSlotRange(int i) {
    return this.extras.get(i * 4 + 2);
  }

  public boolean hasSlotFlagA(int i) {
    return (this.extras.get(i * 4 + 3) & 1) != 0;
  }

  public boolean hasSlotFlagB(int i) {
    return (this.extras.get(i * 4 + 3) & 2) != 0;
  }
}
