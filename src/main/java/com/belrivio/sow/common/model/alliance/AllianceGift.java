/*
 * Describes one gift offered to alliance members: crystals, an item or both, a sender name and a
 * validity window, created by three factories. The top four bits of the 64-bit id mark its origin.
 * ofItem and ofTimed OR their tag into the given bits, while ofMarch keeps the caller's id and
 * rejects the reserved tag. Alliance reads startTime and expireTime through isStarted and
 * isExpired.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;

public class AllianceGift {

    /**
     * Tags are compared after masking with TYPE_MASK, which keeps only the top four bits.
     */
    private static final long TYPE_RESERVED = 0x8000000000000000L;
    private static final long TYPE_FIXED = 0x9000000000000000L;
    private static final long TYPE_CUSTOM = 0xa000000000000000L;
    private static final long TYPE_MASK = 0xf000000000000000L;

    @JsonName(name="id")
    public long id;

    @JsonName(name = "name")
    public String senderName;

    @JsonName(name="crys")
    public int crystalAmount;

    @JsonName(name="ct")
    public int startTime;

    @JsonName(name="exp")
    public int expireTime;

    @JsonName(name="item")
    public int itemId;

    /**
     * Valid for 21600 seconds from time; throws GameException when the top four bits of id equal
     * TYPE_RESERVED.
     */
    public static AllianceGift ofMarch(long id, Player player, int crystal, int time) {
        if ((id & TYPE_MASK) == TYPE_RESERVED) {
            throw new GameException();
        }
        AllianceGift allianceGift = new AllianceGift();
        allianceGift.id = id;
        allianceGift.startTime = time;
        allianceGift.expireTime = time + 21600;
        allianceGift.senderName = player.getName();
        allianceGift.itemId = 0;
        allianceGift.crystalAmount = crystal;

        return allianceGift;
    }

    public static AllianceGift ofItem(int fromUserId, int giftId, int itemId, int time) {
        AllianceGift allianceGift = new AllianceGift();
        // The packed user and gift ids are ORed with TYPE_FIXED; the gift expires 86400 seconds
        // after time.
        allianceGift.id = TYPE_FIXED | CommonUtils.packIntPair(fromUserId, giftId);
        allianceGift.startTime = time;
        allianceGift.expireTime = 86400 + time;
        allianceGift.senderName = "";
        allianceGift.itemId = itemId;
        allianceGift.crystalAmount = 0;

        return allianceGift;
    }

    public static AllianceGift ofTimed(long id, int crystal, int time) {
        AllianceGift allianceGift = new AllianceGift();
        // The given id is ORed with TYPE_CUSTOM; it shares the 21600-second window of ofMarch.
        allianceGift.id = TYPE_CUSTOM | id;
        allianceGift.startTime = time;
        allianceGift.expireTime = time + 21600;
        allianceGift.senderName = "";
        allianceGift.itemId = 0;
        allianceGift.crystalAmount = crystal;

        return allianceGift;
    }

    /**
     * True when now is at or before startTime; Alliance passes a join time here, so this checks
     * that the gift started at or after that join.
     */
    public boolean isStarted(int now) {
        return now <= startTime;
    }

    /**
     * Expired from expireTime itself onward.
     */
    public boolean isExpired(int now) {
        return expireTime <= now;
    }

    public boolean isFixedType() {
        return (id & TYPE_MASK) == TYPE_FIXED;
    }

    public String getDescription() {
        String description;
        // Picks the text key by content: crystals only when itemId is 0 and crystals are positive,
        // item only when crystals are 0 and itemId is positive, otherwise the combined text.
        if (itemId == 0  && crystalAmount > 0) {
            description = TextManager.getText("ui", "alliance.gift.onlyCrystal", crystalAmount);
        } else if (crystalAmount == 0  && itemId > 0) {
            description = TextManager.getText("ui", "alliance.gift.onlyItem", Item.getItem(itemId).getTitle());
        } else {
            description = TextManager.getText("ui", "alliance.gift.crystalAndItem", crystalAmount, Item.getItem(itemId).getTitle());
        }

        return description;
    }
}
