/*
 * Serialised outcome of a transaction, with JSON names for the option, player, price, cash and
 * item counts.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

/**
 * Model for reporting a transaction result.
 */
public class TransactionResult {
	@JsonName(name = "opt")
	public String option;
	@JsonName(name = "pid")
	public int playerId;
	@JsonName(name = "prc")
	public int price;
	@JsonName(name = "succ")
	public boolean success;
	@JsonName(name = "cash")
	public int cash;
	@JsonDictionary(types = {Integer.class, Integer.class})
	@JsonName(name = "item")
	public HashMap<Integer, Integer> items;

	public TransactionResult() {
	}

	public TransactionResult(boolean success) {
		this.success = success;
	}

	/**
	 * The full constructor always sets success to true and keeps the caller's item map by
	 * reference.
	 */
	public TransactionResult(int playerId, int price, int cash, HashMap<Integer, Integer> items) {
		this.playerId = playerId;
		this.price = price;
		this.success = true;
		this.cash = cash;
		this.items = items;
	}

}
