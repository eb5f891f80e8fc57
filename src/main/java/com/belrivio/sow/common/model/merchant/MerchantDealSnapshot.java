/*
 * Holds four values copied from a player's merchant, serialized under the short JSON names given
 * on each field.
 */
package com.belrivio.sow.common.model.merchant;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class MerchantDealSnapshot {
	@JsonName(name = "bd")
	public int baseDuration;
	@JsonName(name = "ds")
	@JsonType(type = Integer.class)
	public ArrayList<Integer> dailySchedules;
	@JsonName(name = "rt")
	public int rewardTime;
	@JsonName(name = "rc")
	public int rankCost;
	/**
	 * Copies level, deals, next reset time and refresh cost from player.getMerchant() into
	 * baseDuration, dailySchedules, rewardTime and rankCost in that order; the field names differ
	 * from the getters, so follow this mapping.
	 */
	public static MerchantDealSnapshot fromBattle(Player player){
		MerchantDealSnapshot snapshot = new MerchantDealSnapshot();
		snapshot.baseDuration = player.getMerchant().getLevel();
		snapshot.dailySchedules = player.getMerchant().getDeals();
		snapshot.rewardTime = player.getMerchant().getNextResetTime();
		snapshot.rankCost = player.getMerchant().getRefreshCost();
		return snapshot;
	}
}
