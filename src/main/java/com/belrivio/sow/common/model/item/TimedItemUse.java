/*
 * Tracks one timed item effect on a city until its end time, in player seconds, passes; update()
 * then clears it and applies the effect's value to the city. As a Rankable, its due time is the
 * end time and its score is the fraction of the duration left. The no-argument constructor leaves
 * item and city unset. getItem loads the item by id when needed, but setCity must be called before
 * any time-based method.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class TimedItemUse extends TrackedObject implements Rankable {
	@JsonView
	private Item item;
	@JsonView
	private City city;

	@JsonName(name = "item")
	private int itemId;
	@JsonName(name = "end")
	private int endTime;

	public TimedItemUse() {
	}

	/**
	 * endTime is the city.getPlayer().getSecond() value plus the item's duration, e.g. 1000 + 3600 =
	 * 4600. Neither city nor item may be null.
	 */
	public TimedItemUse(City city, Item item) {
		this.item = item;
		this.city = city;
		this.itemId = item.getId();
		this.endTime = city.getPlayer().getSecond() + item.getDuration();
	}

	public TimedItemUse(City city, Item item, int endTime) {
		this(city, item);
		// Overrides the end time computed by the other constructor, which still requires a
		// non-null city and item.
		this.endTime = endTime;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public int getItemId() {
		return itemId;
	}

	public Item getItem() {
		if (item == null) {
			item = Item.getItem(itemId);
		}
		return item;
	}

	public ItemEffect getItemEffect() {
		return getItem().getEffect();
	}

	public int getItemValue() {
		return getItem().getEffectValue();
	}

	public boolean isRunning() {
		return city.getPlayer().getSecond() < endTime;
	}

	/**
	 * An endTime of 0 never counts as expired, so a use already cleared by update() is not
	 * handled again.
	 */
	public boolean isExpired() {
		return endTime != 0 && endTime <= city.getPlayer().getSecond();
	}

	@Override
	public int getDueTime() {
		return endTime;
	}

	@Override
	public void update() {
		endTime = 0;
		track(UserField.endTime);

		city.applyEffectValue(getItem().getEffect().getEffectValue());
	}

	@Override
	public boolean isActive() {
		return itemId > 0;
	}

	public int getRemainingTime() {
		// Clamped at 0, e.g. an end of 4600 at second 5000 gives 0 instead of -400.
		return Math.max(endTime - city.getPlayer().getSecond(), 0);
	}

	@Override
	public float getScore() {
		// E.g. 900 seconds left of a 3600-second duration scores 0.25.
		return (float) getRemainingTime() / getItem().getDuration();
	}
}
