/*
 * Stores a player's referral data: their own referral id, kept under key "v" in referrerData, the
 * id of the player who referred them, a referral count and a bit mask of claimed rewards. Bit 20
 * of the mask marks the one-time cash reward, and bit _index marks item reward _index. Each claim
 * checks its bit and prerequisites, grants the reward through the inventory of gameState and then
 * sets the bit.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class Referrer extends ModelBase {

    @JsonName(name = "id")
    @JsonDictionary(types = {String.class, String.class})
    private HashMap<String, String> referrerData;
    @JsonName(name = "par")
    private String parentId;
    @JsonName(name = "rcn")
    private int referralCount;
    @JsonName(name = "rr")
    private int rewardMask;

    /**
     * Accepts 4 to 16 characters with no whitespace. "ab c" has length 4 but fails on the space,
     * and a null id throws NullPointerException from length().
     */
    public static void validateId(String _id) {
        if (_id.length() < 4 || _id.length() > 16) {
            throw ErrorCode.REFERRER_INVALID_ID.toException();
        }
        for (int i = 0; i < _id.length(); ++i) {
            if (Character.isWhitespace(_id.charAt(i))) {
                throw ErrorCode.REFERRER_INVALID_ID.toException();
            }
        }
    }

    public static Referrer create() {
        return new Referrer();
    }

    public String getMyId() {
        return referrerData != null ? referrerData.get("v") : null;
    }

    /**
     * The own id can be set only once. Validation runs before the map is replaced, so a bad id
     * leaves the state unchanged.
     */
    public void registerId(String _name) {
        if (referrerData != null && referrerData.containsKey("v")) {
            throw ErrorCode.REFERRER_ALREADY_REGISTERED_MINE.toException();
        }

        validateId(_name);

        referrerData = new HashMap<>();
        referrerData.put("v", _name);
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Checks run in order: reward already claimed, null name, then own id. While there is no own
     * id, getMyId is null, so any non-null name passes the last check.
     */
    public void registerParent(String _name) {
        if (isRewardClaimed()) {
            throw ErrorCode.REFERRER_ALREADY_REGISTERED_OTHER.toException();
        } else if (_name == null) {
            throw ErrorCode.REFERRER_INVALID_ID.toException();
        } else if (_name.equals(getMyId())) {
            throw ErrorCode.REFERRER_IMPOSSIBLE_REGISTER_MYSELF.toException();
        }

        parentId = _name;
        track(UserField.parentID);
    }

    public int getReferralCount() {
        return referralCount;
    }

    public void incrementReferralCount() {
        ++referralCount;
    }

    public boolean isRewardClaimed() {
        return (rewardMask & (1 << 20) /* 1048576 */) != 0;
    }

    /**
     * Requires an alliance, a display level of 15 or more, and a registered parent.
     */
    public boolean canClaimReward() {
        return gameState.hasAlliance() && gameState.getDisplayLevel() >= 15 && getParentId() != null;
    }

    public void claimReward() {
        if (isRewardClaimed()) {
            throw ErrorCode.REFERRER_ALREADY_ACQUIRED.toException();
        } else if (!canClaimReward()) {
            throw ErrorCode.REFERRER_PREREQUISITE.toException();
        }
        // The cash is granted before the bit is set.
        gameState.getInventory().addCash(500);
        rewardMask |= (1 << 20) /* 1048576 */;
        track(UserField.receivedRewards);
    }

    public boolean isRewardReceived(int _index) {
        // Valid indexes run from 0 to the number of ReferralReward entries minus one; any other
        // index throws.
        if (_index < 0 || _index >= ReferralReward.getAll().length) {
            throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
        }
        return (rewardMask & (1 << _index)) != 0;
    }

    private void markReceived(int _index) {
        rewardMask |= (1 << _index);
        track(UserField.receivedRewards);
    }

    public int claimItemReward(int _index) {
        // isRewardReceived also range-checks _index, so getAt below always receives a valid index.
        if (isRewardReceived(_index)) {
            throw ErrorCode.REFERRER_ALREADY_ACQUIRED.toException();
        } else if (referralCount < ReferralReward.getAt(_index).referredCount) {
            throw ErrorCode.REFERRER_PREREQUISITE.toException();
        }
        // Returns the granted item id after adding one unit of it.
        int result = ReferralReward.getAt(_index).itemID;
        gameState.getInventory().addItem(result, 1);
        markReceived(_index);
        return result;
    }

}
