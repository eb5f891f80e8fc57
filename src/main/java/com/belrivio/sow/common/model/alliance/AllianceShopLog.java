/*
 * One shop log entry saying which player bought or procured which alliance item, and at which game
 * second. The factory methods fill every field and store the type both as an enum and as its
 * ordinal code. getType rebuilds the enum from typeCode whenever the enum field is null.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class AllianceShopLog {
    @JsonName(name = "u") private int userId;  // 구매/ 기부자
    @JsonName(name = "i") private int itemId;
    @JsonName(name = "t") private int time;
    @JsonName(name = "p") private int typeCode;
    @JsonView private AllianceShopLogType type;

    /**
     * Stores the entry's id rather than its itemID, and uses the player's current game second as
     * the time.
     */
    private static AllianceShopLog create(Player player, AllianceItem item, AllianceShopLogType type) {
      AllianceShopLog ar = new AllianceShopLog();
      ar.userId = player.ownerId();
      ar.itemId = item.getId();
      ar.type = type;
      ar.typeCode = ar.type.getCode();
      ar.time = player.getSecond();
      return ar;
    }

    public static AllianceShopLog purchase(Player player, AllianceItem item) {
      return create(player, item, AllianceShopLogType.PURCHASE);
    }

    public static AllianceShopLog procure(Player player, AllianceItem item) {
      return create(player, item, AllianceShopLogType.PROCURE);
    }

    public AllianceShopLogType getType() {
      if (type == null)
        type = AllianceShopLogType.fromCode(typeCode);
      return type;
    }

    public int getUserId() {
      return userId;
    }

    public int getItemId() {
      return itemId;
    }

    public int getTime() {
      return time;
    }

    public int getTypeCode() {
      return typeCode;
    }
  }
