package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.util.JsonName;

public class ItemSale {
	public static final ItemSale INSTANCE = new ItemSale();

	static {
		INSTANCE.active = true;
		INSTANCE.saleEndTime = 0;
		INSTANCE.saleStartTime = 0;
		INSTANCE.salePercent = 0;
	}

	@JsonName(name = "active")
	public boolean active;
	@JsonName(name = "saleStartTime")
	public int saleStartTime;
	@JsonName(name = "saleEndTime")
	public int saleEndTime;
	@JsonName(name = "salePercent")
	public int salePercent;

	public static ItemSale getInstance() {
		return INSTANCE;
	}

	/**
	 * The active flag, the start and end times and a positive percent are checked. The shared instance starts at percent
	 * 0, so it reports no sale until changed.
	 */
	public boolean isSaleActive(int time) {
		return active && saleStartTime <= time && saleEndTime > time && salePercent > 0;
	}


}
