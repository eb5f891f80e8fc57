/*
 * Keeps a player's merchant offer: the current deal ids, the best deal's id, refresh counters, the
 * next reset time and one weight adjustment per rank, indexed by rank value minus one. reset
 * starts a new day's offer and zeroes the counters and weights. refresh replaces the deals and
 * raises the BETTER and GOOD weights, and removeDeal drops one deal and raises them by a smaller
 * step. Every path adds deals through addDeal.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.merchant.MerchantRank;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class MerchantModel extends ModelBase {
	private static final int ADD_STEP = 10;
	private static final int REMOVE_STEP = 5;
	private static final int WEIGHT_MAX = 100;
	/**
	 * Equals 9900, written to the PREMIUM slot once premiumResetCount reaches
	 * PREMIUM_RESET_THRESHOLD.
	 */
	private static final int PREMIUM_WEIGHT = 99 * WEIGHT_MAX;
	private static final int PREMIUM_RESET_THRESHOLD = 20;

	@JsonName(name = "bd")
	private int level;
	@JsonName(name = "ds")
	@JsonType(type = Integer.class)
	private ArrayList<Integer> deals;
	@JsonName(name = "rt")
	private int nextResetTime;
	@JsonName(name = "rc")
	private int resetCount;
	@JsonName(name = "pc")
	private int premiumResetCount;

	@JsonName(name = "adj")
	@JsonType(type = Integer.class)
	private ArrayList<Integer> weightAdjust = new ArrayList<>();


	public static MerchantModel create() {
		return new MerchantModel();
	}

	/**
	 * Fills one zero slot per rank, so the get and set calls on weightAdjust find an index for
	 * each rank value from 1 to MAX_RANK.
	 */
	public MerchantModel() {
		for (int i = 0; i < MerchantRank.MAX_RANK; i++) {
			weightAdjust.add(0);
		}
	}

	public boolean isResetDue() {
		return nextResetTime <= gameState.getSecond();
	}

	public void reset(MerchantDeal _bestDeal, ArrayList<Integer> _deals) {
		// The counters are zeroed before setDeals, so the premium check in addDeal cannot fire
		// during a reset.
		resetCount = 0;
		premiumResetCount = 0;
		trackPair(UserField.resetCount, UserField.premiumResetCount);

		// The next reset falls at the start of the day after the current one, as counted by
		// secondsToDays.
		nextResetTime = CommonUtils.daysToSeconds(CommonUtils.secondsToDays(gameState.getSecond()) + 1);
		track(UserField.nextUpdateTime);

		level = _bestDeal.getId();
		track(UserField.bestDealID);

		setDeals(_deals);

		for (int i = 0; i < MerchantRank.MAX_RANK; i++) {
			weightAdjust.set(i, 0);
		}
		track(UserField.weightAdjust);
	}

	public void refresh(ArrayList<Integer> _deals) {
		resetCount++;
		premiumResetCount++;
		trackPair(UserField.resetCount, UserField.premiumResetCount);

		// setDeals runs after the counters rise. On the refresh that brings premiumResetCount to
		// 20, a PREMIUM deal in _deals makes addDeal zero the count, so the check below fails.
		// Without such a deal, the PREMIUM weight becomes 9900 and stays there until a later
		// PREMIUM deal is added.
		setDeals(_deals);

		CommonUtils.addToCounterCapped(weightAdjust, MerchantRank.BETTER.getValue() - 1, ADD_STEP, WEIGHT_MAX);
		CommonUtils.addToCounterCapped(weightAdjust, MerchantRank.GOOD.getValue() - 1, ADD_STEP, WEIGHT_MAX);

		if (PREMIUM_RESET_THRESHOLD == premiumResetCount) {
			weightAdjust.set(MerchantRank.PREMIUM.getValue() - 1, PREMIUM_WEIGHT);
		}
		track(UserField.weightAdjust);
	}

	public void removeDeal(int _dealId) {
		int index = deals.indexOf(_dealId);
		if (index == -1) {
			throw ErrorCode.MERCHANT_INVALID_DEAL_ID.toException();
		}
		// Removes by the position found above, through the int overload, not by value.
		deals.remove(index);
		track(UserField.deals);

		CommonUtils.addToCounterCapped(weightAdjust, MerchantRank.BETTER.getValue() - 1, REMOVE_STEP, WEIGHT_MAX);
		CommonUtils.addToCounterCapped(weightAdjust, MerchantRank.GOOD.getValue() - 1, REMOVE_STEP, WEIGHT_MAX);
		track(UserField.weightAdjust);
	}

	/**
	 * Builds a fresh list, so a duplicate id in _deals throws from addDeal partway through, and
	 * deals keeps only the ids added before it.
	 */
	private void setDeals(ArrayList<Integer> _deals) {
		deals = new ArrayList<>();
		for (Integer id : _deals) {
			addDeal(id);
		}
	}

	public void addDeal(int _dealId) {
		if (deals.indexOf(_dealId) != -1) {
			throw ErrorCode.MERCHANT_ALREADY_EXISTS_DEAL_ID.toException();
		}

		deals.add(_dealId);
		track(UserField.deals);

		// Short-circuit && means the deal lookup runs only once the threshold is reached. Adding a
		// PREMIUM deal then zeroes both the counter and the PREMIUM weight.
		if (PREMIUM_RESET_THRESHOLD <= premiumResetCount && MerchantDeal.findById(_dealId).getRank() == MerchantRank.PREMIUM) {
			premiumResetCount = 0;
			track(UserField.premiumResetCount);

			weightAdjust.set(MerchantRank.PREMIUM.getValue() - 1, 0);
			track(UserField.weightAdjust);
		}
	}

	public int getWeightAdjust(MerchantRank _rank) {
		return weightAdjust.get(_rank.getValue() - 1);
	}

	/**
	 * Refreshes 0 to 4 are free, 5 and 6 cost 20, 7 to 9 cost 100, and 10 or more cost 200; for
	 * example, a resetCount of 6 gives 20.
	 */
	public int getRefreshCost() {
		if (resetCount < 5) {
			return 0;
		} else if (resetCount < 7) {
			return 20;
		} else if (resetCount < 10) {
			return 100;
		} else {
			return 200;
		}
	}

	public int getLevel() {
		return level;
	}

	public ArrayList<Integer> getDeals() {
		// Returns null once the reset time has passed, so reset must run before the deals can be
		// read again.
		return isResetDue() ? null : deals;
	}

	public int getNextResetTime() {
		return nextResetTime;
	}
}
