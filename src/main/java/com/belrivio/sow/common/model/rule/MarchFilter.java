/*
 * Decides whether a player qualifies for a rule entry by user list, account-creation window,
 * platform kind, display level and expiry, and carries the entry's texts, link and rewards. A zero
 * or null field places no restriction; matches skips the level check, while matchesFully adds it.
 */
package com.belrivio.sow.common.model.rule;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MarchFilter {
    @JsonName(value = "gtet")
    private int minTime;
    @JsonName(value = "ltt")
    private int maxTime;
    @JsonName(value = "mkt")
    private int requiredKind;
    @JsonType(value = Integer.class)
    @JsonName(value = "user")
    private ArrayList<Integer> userIds;
    @JsonName(value = "mlv")
    public int minLevel;
    @JsonName(value = "expt")
    private int expireTime;
    @JsonName(value = "tt")
    public String title;
    @JsonName(value = "mg")
    public String message;
    @JsonName(value = "ltxt")
    public String localText;
    @JsonName(value = "lurl")
    public String linkUrl;
    @JsonType(value = Integer.class)
    @JsonName(value = "hero")
    public ArrayList<Integer> heroIds;
    @JsonDictionary(value = {Integer.class, Integer.class})
    @JsonName(value = "item")
    public HashMap<Integer, Integer> itemCounts;

    private boolean matchesKind(Player player) {
        return requiredKind == 0 || player.getAccount().getPlatform().index() == requiredKind;
    }

    private boolean matchesLevel(Player player) {
        return minLevel == 0 || player.getDisplayLevel() >= minLevel;
    }

    private boolean matchesTime(Player player) {
        // Half-open window; with minTime 1000 and maxTime 2000, a player created at 2000 fails.
        return (minTime == 0 || player.getCreatedTime() >= minTime)
                && (maxTime == 0 || player.getCreatedTime() < maxTime);
    }

    // userIds must be sorted for the binary search
    private boolean matchesUser(Player player) {
        // A null list matches every player, while an empty list matches none.
        return userIds == null || Collections.binarySearch(userIds, player.ownerId()) >= 0;
    }

    private boolean isExpired(Player player) {
        // An expireTime of 0 never expires; otherwise the filter expires once the player's second
        // reaches it.
        return expireTime > 0 && expireTime <= player.getSecond();
    }

    public boolean matches(Player player) {
        return matchesUser(player) && matchesTime(player)
                && matchesKind(player) && !isExpired(player);
    }

    public boolean matchesFully(Player player) {
        return matches(player) && matchesLevel(player) && !isExpired(player);
    }

    public boolean hasRewards() {
        // True if at least one item count or hero id is present.
        return (itemCounts != null && itemCounts.size() > 0) ||
                (heroIds != null && heroIds.size() > 0);
    }

    public int getExpireTime() {
        return expireTime;
    }

    public static final int MODE_ANY = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_ALL = 2;
}
