/*
 * Describes one alliance shop entry read from data and decides which entries an alliance can see.
 * The static block hands a loader to DataRegistry, which fills the shared allianceItems array.
 * getAvailableItems walks that array, checking the alliance's research levels through isUnlocked
 * and the shop's procured counts.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.item.Item;

import java.util.ArrayList;

public class AllianceItem implements DataRecord {
  static AllianceItem[] allianceItems;
  static {
    DataRegistry.register(new AllianceItemLoader());
  }

  public static AllianceItem[] getAllianceItems() {
    return allianceItems;
  }

  public static AllianceItem findById(int allianceItemId) {
    return (AllianceItem) DataRegistry.getById(allianceItemId);
  }

  /**
   * Because && binds tighter than ||, an entry is listed when it is unlocked and costs no honor in
   * total, or when the shop holds at least one procured unit of it whatever its unlock state; a
   * locked entry with zero total honor and no stock is left out.
   */
  public static ArrayList<AllianceItem> getAvailableItems(Alliance alliance) {
    ArrayList<AllianceItem> items = new ArrayList<>();
    for (AllianceItem item : AllianceItem.getAllianceItems())
      if (item.isUnlocked(alliance) && item.getTotalHonor() == 0 || alliance.getShop().getProcuredCount(item) > 0)
        items.add(item);
    return items;
  }

  private int id;

  private int itemID;
  private int crystal;
  private int itemCount;
  private int honor;
  private int order;
  private ArrayList<Integer> research;

  public Item getItemType() { return Item.getItem(itemID); }
  public int getItemID() { return itemID; }
  /**
   * Honor per unit times units per entry, e.g. honor 5 and itemCount 3 give 15; zero when either
   * is zero.
   */
  public int getTotalHonor() { return honor * itemCount; }
  public int getItemCount() { return itemCount; }
  public int getCrystal() { return crystal; }

  @Override
  public int getId() { return id; }

  public int getOrder() { return order; }

  /**
   * A null research list means unlocked; otherwise every listed research id must name a type whose
   * current alliance level is at least that record's level, and the first shortfall returns false.
   */
  public boolean isUnlocked(Alliance alliance) {
    if (research != null) {
      for (int reqId : research) {
        AllianceResearch req = AllianceResearch.findById(reqId);
        if (alliance.getResearchManager().getResearchLevel(req.type) < req.level)
          return false;
      }
    }
    return true;
  }
}
