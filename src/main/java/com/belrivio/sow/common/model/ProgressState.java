/*
 * Holds per-player progress records: alliance gifts, alliance leave times, the wonder reward time,
 * daily monster hunts and rewards, mail gifts, the monthly login streak and purchase bookkeeping.
 * Most records are maps keyed by an ID and valued by a second, and several methods prune or
 * refresh them lazily when they are read or written. Each mutation reports the changed field, or
 * the single map key, through track, trackValue or removeValue. Methods that read gameState need
 * setGameState to have run first.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.event.type.GainSource;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.mission.MissionCategory;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProgressState extends ModelBase {
	/**
	 * 604800 seconds, the cooldown before rejoining an alliance that was left.
	 */
	private static final int WEEK_SECONDS = 60 * 60 * 24 * 7;
	
	/**
	 * Read through hasFlag, which tests for any set bit of the given mask.
	 */
	@JsonName(name = "cf")
	private long flags; // bit flags

	@JsonName(name = "x_tr")
	@JsonSince(since = 10)
	private int lastTransactionId;
	/** alliance ID to the second the gift was acquired */
	@JsonDictionary(types = { Long.class, Integer.class })
	@JsonName(name = "a_gf")
	private HashMap<Long, Integer> allianceGifts;
	/** purchase ID to the number of purchases */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "p_cp")
	private HashMap<Integer, Integer> purchaseCounts;
	@JsonDictionary(types = { String.class, String.class })
	@JsonSince(since = 10)
	@JsonName(name = "p_tn")
	private HashMap<String, String> purchaseTokens;
	/** environment ordinal to the amount of purchases */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonSince(since = 10)
	@JsonName(name = "p_am")
	private HashMap<Integer, Integer> purchasedAmounts;
	
	@JsonType(type = Integer.class)
	@JsonName(name = "m_gf")
	private ArrayList<Integer> mailGifts;
	@JsonDictionary(types = { Integer.class, Boolean.class })
	@JsonName(name = "c_rc")
	private HashMap<Integer, Boolean> collectedMailRewards;
	@JsonDictionary(types = { Integer.class, Boolean.class })
	@JsonName(name = "c_rl")
	private HashMap<Integer, Boolean> collectedRewards;

	/** alliance ID to the second the user left the alliance */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "l_al")
	private HashMap<Integer, Integer> allianceLeaveTimes;
	
	@JsonName(name = "s_lr")
	private Countdown loginReward;
	
	@JsonName(name = "w_ra")
	private int wonderRewardTime;

	/** monster tile ID to the second it was activated */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "m_t")
	private HashMap<Integer, Integer> activatedMonsterTiles;
	/** monster tile ID to content time */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "m_r")
	private HashMap<Integer, Integer> rewardedMonsterTiles;

	/**
	 * activatedMonsterTiles and rewardedMonsterTiles are left null here and created on their first
	 * write; their readers treat null as empty.
	 */
	public static ProgressState create() {
		ProgressState ps = new ProgressState();
		ps.allianceGifts = new HashMap<>();
		ps.purchaseCounts = new HashMap<>();
		ps.purchaseTokens = new HashMap<>();
		ps.purchasedAmounts = new HashMap<>();
		ps.mailGifts = new ArrayList<>();
		ps.collectedMailRewards = new HashMap<>();
		ps.collectedRewards = new HashMap<>();
		ps.allianceLeaveTimes = new HashMap<>();
		ps.loginReward = new Countdown();
		return ps;
	}
	
	/**
	 * Makes sure allianceLeaveTimes exists when the loaded data lacks it, so the leave-time
	 * methods can use it without a null check.
	 */
	@Override
	public void setGameState(Player player) {
		super.setGameState(player);
		if (allianceLeaveTimes == null)
			allianceLeaveTimes = new HashMap<>();
	}

	public boolean hasAllianceGift(long allianceId) {
		return allianceGifts.containsKey(allianceId);
	}

	public boolean addAllianceGift(long allianceId, int second, int cleanupTime) {
		// remove old gifts
		ArrayList<Long> cleanup = null;
		// Expired IDs are collected first and removed afterwards, because removing from the map
		// during this loop would make the iterator fail.
		for (Map.Entry<Long, Integer> e : allianceGifts.entrySet()) {
			if (e.getValue() < cleanupTime) {
				if (cleanup == null) {
					cleanup = new ArrayList<>();
				}
				cleanup.add(e.getKey());
			}
		}
		if (cleanup != null) {
			for (Long id : cleanup) {
				allianceGifts.remove(id);
				removeValue(UserField.acquiredAllianceGifts, id);
			}
		}

		// Returns true only if the alliance had no gift entry; an existing entry still gets the
		// new second, but no change is tracked.
		final boolean changed = allianceGifts.put(allianceId, second) == null;
		if (changed) {
			this.trackValue(UserField.acquiredAllianceGifts, allianceId);
		}
		return changed;
	}

	public int getPurchaseCount(int purchaseId) {
		return (purchaseCounts == null) ? 0 : CommonUtils.unboxInt(purchaseCounts.get(purchaseId));
	}
	
	public boolean isAllianceLeaveCooldownOver(int allianceId, int now) {
		int lastLeaveTime = CommonUtils.unboxInt(allianceLeaveTimes.get(allianceId));
		// A player who left at second 1000 may rejoin from second 605800 on; 0 means they never
		// left.
		return lastLeaveTime == 0 || lastLeaveTime + WEEK_SECONDS <= now;
	}
	
	public void recordAllianceLeave(int allianceId) {
		if (allianceId != 0) {
			allianceLeaveTimes.put(allianceId, gameState.getSecond());
			this.trackValue(UserField.allianceLeaveTime, allianceId);
		}
	}
	
	public void clearAllianceLeaves() {
		if (allianceLeaveTimes != null) {
			allianceLeaveTimes.clear();
			this.track(UserField.allianceLeaveTime);
		}
	}
	
	public int getWonderRewardTime() {
		return wonderRewardTime;
	}
	
	/**
	 * Either the alliance's wonder time has moved past the stored claim time, or the caller's time
	 * is at least 43200 seconds past it.
	 */
	public boolean canClaimWonderReward(Alliance alliance, int wonderRemainingTime) {
		// claimable if the alliance's wonder time is past the last claim, or 12 hours after the last claim
		return wonderRewardTime < alliance.getWonderRemainingTime() || wonderRewardTime + 12 * 60 * 60 <= wonderRemainingTime;
	}
	
	public Reward claimWonderReward(Tile2 wonder, Alliance alliance, int wonderRemainingTime) {
		// Clamped to 1 so that an alliance with no wonder members still gets an undivided reward
		// and no division by zero.
		final int rewardCount = Math.max(alliance.getWonderMemberCount(), 1);
		final Reward reward = Reward.fromPlayerDivided(wonder.wonder.reward, rewardCount);
		reward.applyTo(gameState.getCity());
		// Stores the larger of the two times, so the first test in canClaimWonderReward fails
		// until the alliance's wonder time grows again.
		wonderRewardTime = Math.max(wonderRemainingTime, alliance.getWonderRemainingTime());
		this.track(UserField.wonderRewardedTime);
		return reward;
	}
	
	private static final int DEFAULT_HUNT_COUNT = 3;

	public int getHuntCount() {
		// The alliance research bonus is added to the base of 3 only while the player is in an
		// alliance.
		return gameState.hasAlliance() ? gameState.getAlliance().getResearchManager().getEffectValue(AllianceResearchType.INCREASE_INDIVIDUAL_HUNT_COUNT) + DEFAULT_HUNT_COUNT : DEFAULT_HUNT_COUNT;
	}

	/**
	 * Each activation whose day matches today's uses up one hunt; with 4 hunts and 2 activations
	 * today, 2 remain. The result never drops below 0.
	 */
	public int getRemainingHunts(int now) {
		int remaining = getHuntCount();
		if (activatedMonsterTiles != null) {
			final int today = CommonUtils.secondsToDays(now);
			for (Map.Entry<Integer, Integer> e : activatedMonsterTiles.entrySet()) {
				final boolean activatedToday = CommonUtils.secondsToDays(e.getValue().intValue()) == today;
				remaining = activatedToday ? remaining - 1 : remaining;
			}
			remaining = Math.max(0, remaining);
		}
		return remaining;
	}
	
	public boolean canActivateMonsterTile(Tile tile) {
		if (activatedMonsterTiles == null) return true;
		else if (tile.getContentTime() <= CommonUtils.unboxInt(activatedMonsterTiles.get(tile.getFirst()))) return true;
		return getRemainingHunts(gameState.getSecond()) > 0;
	}
	
	public boolean activateMonsterTile(Tile tile) {
		if (activatedMonsterTiles == null) {
			activatedMonsterTiles = new HashMap<>();
			this.track(UserField.activatedMonsterTiles);
		}
		// drop activations older than two days
		CommonUtils.removeBelow(activatedMonsterTiles, gameState.getSecond() - 2 * 24 * 60 * 60, this, UserField.activatedMonsterTiles);
		// Storing the later of now and the content time lets the free re-activation test in
		// canActivateMonsterTile pass for this same content.
		activatedMonsterTiles.put(tile.getFirst(), Math.max(gameState.getSecond(), tile.getContentTime()));
		this.trackValue(UserField.activatedMonsterTiles, tile.getFirst());
		return true;
	}
	
	public void deactivateMonsterTile(int tileId) {
		if (activatedMonsterTiles != null) {
			activatedMonsterTiles.remove(tileId);
			removeValue(UserField.activatedMonsterTiles, tileId);
		}
	}
	
	public void rewardMonsterTile(Tile tile, int round) {
		if (rewardedMonsterTiles == null) {
			rewardedMonsterTiles = new HashMap<>();
			this.track(UserField.rewardedMonsterTiles);
		}
		// A tile counts as rewarded only for the content time stored with it, so new content on
		// the same tile can be rewarded again.
		if (!isMonsterTileUnrewarded(tile)) {
			throw ErrorCode.MONSTER_ALREADY_REWARDED.toException();
		}
		rewardedMonsterTiles.put(tile.getFirst(), tile.getContentTime());
		this.trackValue(UserField.rewardedMonsterTiles, tile.getFirst());
		final int rewardItem = tile.getDefinition().monster.getRankerReward(round);
		// The units granted are the hero skill value plus one, so a skill value of 0 gives one
		// unit.
		gameState.getInventory().addItem(rewardItem, gameState.getCity().getSkillValue(HeroSkill.INCREASE_MONSTER_REWARD) + 1);
		EventReporter.sendItemGetSingle(gameState, rewardItem, 1, GainSource.monster);
		CommonUtils.removeBelow(rewardedMonsterTiles, gameState.getSecond() - 2 * 24 * 60 * 60, this, UserField.rewardedMonsterTiles);
	}
	
	public boolean isMonsterTileUnrewarded(Tile tile) {
		return rewardedMonsterTiles == null || CommonUtils.unboxInt(rewardedMonsterTiles.get(tile.getFirst())) != tile.getContentTime();
	}
	
	public boolean addMailGift(int id) {
		final boolean contains = hasMailGift(id);
		if (!contains) {
			mailGifts.add(id);
			// The list is kept sorted because hasMailGift looks IDs up with a binary search.
			Collections.sort(mailGifts);
			this.track(UserField.acquiredMailGifts);
		}
		return !contains;
	}

	public boolean hasMailGift(int id) {
		return Collections.binarySearch(mailGifts, id) >= 0;
	}
	
	public boolean isRewardCollected(int mailId) {
		// A mail with no entry counts as not collected.
		return collectedMailRewards.containsKey(mailId) && collectedMailRewards.get(mailId); 
	}
	
	/**
	 * On the first call on a later day, claimedAt is reset to 0 so the reward can be claimed. When
	 * a later month is reached, the streak also restarts at 0.
	 */
	private void refreshLoginReward(int now) {
		final int nowDays = CommonUtils.secondsToDays(now);
		final int lastClaimDays = CommonUtils.secondsToDays(loginReward.claimedAt);
		if (lastClaimDays < nowDays) {
			final int yearMonth = CommonUtils.dayIndexToYearMonth(nowDays);
			if (loginReward.yearMonth < yearMonth) {
				loginReward.yearMonth = yearMonth;
				loginReward.streak = 0;
			}
			loginReward.claimedAt = 0;
			this.track(UserField.loginRewardStatus);
		}
	}
	
	public void claimLoginReward(int now) {
		if (canClaimLoginReward(now)) {
			// The streak counts the claims made within the current month.
			loginReward.streak++;
			loginReward.claimedAt = now;
			this.track(UserField.loginRewardStatus);
			gameState.getMissions().addProgress(now, MissionCategory.LOGIN_REWARD);
		}
	}
	
	public boolean canClaimLoginReward(int now) {
		// Refreshing here can change and track state, so even a plain availability check may mark
		// the login reward as modified.
		refreshLoginReward(now);
		return loginReward.claimedAt == 0;
	}
	
	public int getLoginStreak() {
		return loginReward.streak;
	}
	
	public int getLastTransactionId() {
		return lastTransactionId;
	}

	public void setLastTransactionId(int newId) {
		lastTransactionId = newId;
		this.track(UserField.lastDeliveredTransactionID);
	}

	public boolean hasPurchaseToken(String purchaseToken) {
		return purchaseTokens.containsKey(purchaseToken);
	}

	/**
	 * Callers are expected to call hasPurchaseToken first; a token that is already stored raises a
	 * GameException.
	 */
	public void recordPurchase(String purchaseToken, int purchaseId) {
		if (purchaseTokens.put(purchaseToken, String.valueOf(purchaseId)) != null)
			throw new GameException("Should have checked purchase token before!");
		this.trackValue(UserField.purchasedTokens, purchaseToken);
	}

	public void addPurchasedAmount(Environment env, int purchaseAmount) {
		final int envId = env.getOrdinal();
		// Amounts add up per environment ordinal; an environment with no entry starts from 0.
		final int newAmount = CommonUtils.unboxInt(purchasedAmounts.get(envId)) + purchaseAmount;
		purchasedAmounts.put(envId, newAmount);
		this.trackValue(UserField.purchasedAmounts, envId);
	}

	public void clearAllianceGifts() {
		if (allianceGifts != null) {
			allianceGifts.clear();
			this.track(UserField.acquiredAllianceGifts);
		}
	}

	public boolean hasFlag(long flag) {
		return (flags & flag) != 0;
	}
}
