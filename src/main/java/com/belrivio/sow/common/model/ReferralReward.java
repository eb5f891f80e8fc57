/*
 * Referral reward tiers, loaded once from a JSON data file into a static array when the class
 * initializes. Each tier gives a referral count, a text key and an item id, which describe and
 * getItemImage use to build its description and image.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;

/**
 * 친구 초대 보상 정보.
 */
public class ReferralReward implements RawDataStructure {
  private static ReferralReward[] rewards = CommonUtils.loadJson(ReferralReward[].class, "data/referredReward.json");
  public int referredCount;
  public String textKey;
  public int itemID;

  public static ReferralReward[] getAll() {
    return rewards;
  }

  public static ReferralReward getAt(int index) {
    return rewards[index];
  }

  /**
   * Matches by reference, not by content, so only instances taken from this array are found; any
   * other object gives -1.
   */
  public static int indexOf(ReferralReward task) {
    for (int i = 0; i<rewards.length; ++i) {
      if (task == rewards[i]) {
        return i;
      }
    }
    return -1;
  }

  public String describe() {
    return TextManager.getText("referrer", String.format("%s.desc", textKey), referredCount, Item.getItem(itemID).getTitle());
  }

  public String getItemImage() {
    return Item.getItem(itemID).getImagePath();
  }


}
