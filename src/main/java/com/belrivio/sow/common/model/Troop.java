/*
 * Static troop definitions loaded by TroopLoader when the class is initialised, with lookups by
 * id, by barrack type and tier, and by bootcamp. Each instance also works out images, localized
 * text, availability, travel time, attack range and block rates. The static arrays are valid only
 * after the loader has run.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;

public class Troop implements MapObject, Comparable {

  /**
   * Orders troop ids by looking up each troop and applying compareTroop.
   */
  public static Comparator<Integer> comparator = new TroopComparator();

  static {
    DataRegistry.register(new TroopLoader());
  }

  static Troop[] troops;

  /**
   * Indexed by TroopType index and then by tier; unused slots may be null.
   */
  static ArrayList<ArrayList<Troop>> barrackTroops;
  static int maxTier;


  public int id;
  public String key;
  public BootcampType bootcamp;
  public TroopType type;
  public String textKey;
  public String imageKey;
  public ResearchRequirement requirement;
  public ResourceCost cost;
  public int tier;
  public int might;
  public int life;
  public int attack;
  public int load;
  public int speed;
  /**
  Block rate against each attacking troop type, indexed by TroopType.index().
  */
  public int[] blockRate;
  public int upkeep;

  @Override
  public int compareTo(Object o) {
    return compareTroop((Troop)o);
  }

  public static Troop[] getTroops() {
    return troops;
  }

  public static Troop byId(int id) {
    return (Troop)DataRegistry.getById(id);
  }

  /**
   * Returns null when the type or tier is beyond the table or when no troop fills that slot.
   */
  public static Troop findBarrackTroop(TroopType troopType, int tier) {
    if (troopType.index() < barrackTroops.size()) {
      ArrayList<Troop> tt = barrackTroops.get(troopType.index());
      if (tt != null && tier < tt.size()) {
        return tt.get(tier);
      }
    }
    return null;
  }

  public static int getMaxTier() {
    return maxTier;
  }

  public static ArrayList<Troop> listBootcampTroops(BootcampType bootcamp) {
    ArrayList<Troop> bootcampTroops = new ArrayList<>();
    for (int i = 0; i < troops.length; i++) {
      // Tiers above 4 are left out of bootcamp listings.
      if (troops[i].bootcamp == bootcamp && troops[i].tier <= 4) {
        bootcampTroops.add(troops[i]);
      }
    }
    return bootcampTroops;
  }

  public static ArrayList<Troop> listAvailable(City city, BootcampType bootcamp) {
    ArrayList<Troop> result = new ArrayList<>();
    for (Troop troop : listBootcampTroops(bootcamp)) {
      if (city.meetsRequirement(troop.requirement)) {
        result.add(troop);
      }
    }
    return result;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public String getImagePath() {
    return MessageFormat.format("images/troop/{0}.jpg", imageKey);
  }

  @Override
  public String getImageUrl() {
    return MessageFormat.format("images/troop_small/{0}_s.jpg", imageKey);
  }

  @Override
  public String getTitle() {
    return TextManager.getPlural("troop", String.format("%s.name", textKey), 1);
  }

  public String getTitle(int count) {
    return TextManager.getPlural("troop", String.format("%s.name", textKey), count);
  }

  @Override
  public String getDescText() {
    return TextManager.getText("troop", String.format("%s.desc", textKey));
  }

  @Override
  public ResearchRequirement getRequirement() {
    return requirement;
  }

  @Override
  public ResourceCost getCost() {
    return cost;
  }

  public int getBuildTime() {
    return (cost == null) ? 0 : cost.time;
  }

  @Override
  public boolean isAvailableFor(City city) {
    // Barrack troops depend on city.training and all others on city.wallTraining; a troop is
    // available only while that queue is not active.
    boolean inactive = (isBarrack() ? city.training.isActive() : city.wallTraining.isActive());
    return !inactive;
  }

  @Override
  public String toString() {
    return MessageFormat.format("[{0}]: {1}", id, key);
  }

  public int getTravelTime(int x1, int y1, int x2, int y2) {
    double dx = x1 - x2, dy = y1 - y2;
    // Straight-line distance divided by speed and scaled by 60, truncated, e.g. (0,0) to (3,4) at
    // speed 10 gives 5 / 10 * 60 = 30.
    return (int)(Math.sqrt(dx * dx + dy * dy) / speed * 60);
  }

  public boolean isWall() {
    return bootcamp == BootcampType.WALL;
  }

  public boolean isBarrack() {
    return bootcamp == BootcampType.BARRACK;
  }

  public boolean isTierFive() {
    return tier == 5;
  }

  /**
   * Ranged and sniper troops reach 3, every other type reaches 1.
   */
  public int getAttackRange() {
    if (type == TroopType.RANGED || type == TroopType.SNIPER) {
      return 3;
    }
    return 1;
  }

  public int getBlockRate(TroopType tt) {
    int index = tt.index();
    // A missing array or an index beyond it yields 0.
    if (blockRate == null || blockRate.length <= index) return 0;
    return blockRate[index];
  }

  /**
   * Higher tiers sort first, and within one tier the lower type index comes first, e.g. tier 5
   * precedes tier 3.
   */
  public int compareTroop(Troop b) {
    if (tier == b.tier) {
      return Integer.compare(type.index(), b.type.index());
    }
    return Integer.compare(b.tier, tier);
  }

}
