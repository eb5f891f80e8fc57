/*
 * Static helpers that price gacha pulls and count how many pulls a player can make.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.item.Item;

/**
 * The cost of a gacha.
 */
public class GachaCost extends TrackedObject {
  public static final int SMALL_BASE = 50;
  public static final int LARGE_BASE = 500;
  public static final int SMALL_PREMIUM = 200;
  public static final int LARGE_PREMIUM = 2000;
  public static final int MAX_TIER = 11;

  public static int unitCost(boolean premium) {
    return premium
            ? SMALL_PREMIUM
            : SMALL_BASE;
  }

  public static int premiumUnitCost(boolean premium) {
    return premium
            ? LARGE_PREMIUM
            : LARGE_BASE;
  }

  public static Item gachaTypeFor(boolean premium) {
    return premium
            ? Item.ITEM_CASH_GACHA
            : Item.ITEM_CRYSTAL_GACHA;
  }

  /**
   * Owned gacha items of the matching type take priority unless the limiter is on; otherwise the
   * result is how many pulls the currency covers. Example: premium, limiter off, no items and 1000
   * cash give 1000 / 200 = 5. With the limiter on the unit cost is 2000, giving 0.
   */
  public static int gachaCount(boolean premium, boolean limiterActivated, Player player) {
    if (!limiterActivated) {
      Item gachaItem = gachaTypeFor(premium);
      if (player.getInventory().getItemCount(gachaItem.getId()) > 0) {
        return player.getInventory().getItemCount(gachaItem.getId());
      }
    }
    int cost = limiterActivated ? premiumUnitCost(premium) : unitCost(premium);
    return premium
            ? player.getInventory().getCash() / cost
            : player.getInventory().getCrystals() / cost;
  }
}
