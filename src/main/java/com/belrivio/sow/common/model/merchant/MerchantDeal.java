/*
 * Describes one merchant offer read from JSON data: it grants a hero, an item stack or a single
 * resource amount, and has a cost, a cash price, an unlock level and a rank. Class initialization
 * registers MerchantDealLoader, which fills the static merchantDeals array and resets the
 * per-level cache. getDealsForLevel then groups those deals lazily by headquarters level and rank.
 * getName and getResourceName check hero first, then item, then resources, so that order decides
 * what a deal shows.
 */
package com.belrivio.sow.common.model.merchant;

import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.item.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantDeal implements DataRecord {
	private int id;
	private String textKey;
	private ResourceCost cost = null;
	private int cash;
	private int level;
	private int rank;
	private int heroID;
	private int food;
	private int wood;
	private int stone;
	private int ore;
	private int gold;
	/**
	 * Keys are item ids written as decimal strings and values are counts; getItem, getItemCount
	 * and getItemMap parse the keys back to ints.
	 */
	private HashMap<String, Integer> item;
	
	public static MerchantDeal findById(int merchantDealId){
		return (MerchantDeal) DataRegistry.getById(merchantDealId);
	}
	
	static MerchantDeal[] merchantDeals;
	
	/**
	 * Cache keyed by HQ level, then by rank value, holding every deal whose level is at most that
	 * HQ level; each load resets it to empty.
	 */
	static HashMap<Integer, HashMap<Integer, ArrayList<MerchantDeal>>> merchantDealsEachLevel;

	static {
		DataRegistry.register(new MerchantDealLoader());
	}

	public static MerchantDeal[] getAll() {
		return merchantDeals;
	}
	/**
	 * Builds a level's entry on first request and reuses it afterwards. Example: with deals at
	 * levels 1, 3 and 5, hqLevel 3 caches the first two, split by rank. Returns null when no
	 * unlocked deal has the requested rank.
	 */
	public static ArrayList<MerchantDeal> getDealsForLevel(int hqLevel, MerchantRank rank){
		if(!merchantDealsEachLevel.containsKey(hqLevel)) {
			HashMap<Integer, ArrayList<MerchantDeal>> deals = new HashMap<Integer, ArrayList<MerchantDeal>>();
			for(MerchantDeal deal : merchantDeals) {
				if (hqLevel >= deal.level){
					int rankValue = deal.getRank().getValue();
					ArrayList<MerchantDeal> rdeals = deals.get(rankValue);
					if (rdeals == null) {
						rdeals = new ArrayList<MerchantDeal>();
						deals.put(rankValue, rdeals);
					}
					rdeals.add(deal);
				}
			}
			merchantDealsEachLevel.put(hqLevel, deals);
		}
		return merchantDealsEachLevel.get(hqLevel).get(rank.getValue());
	}
	
	@Override
	public int getId(){
		return this.id;
	}

	public ResourceCost getCost() {
		return cost;
	}
	public int getCash() {
		return cash;
	}

	public String getName(){
		if (this.hasHero()){
			return getHero().getTitle();
		}else if (this.hasItem()){
			return this.getItem().getTitle();
		}else {
			Resources resource = this.getResources();
			for(ResourceType type : ResourceType.values()){
				if (resource.get(type) > 0){
					// getResources holds at most one positive type, so this formats the textKey's
					// name entry with that single amount.
					return TextManager.getText("merchant", String.format("%s.name", this.textKey), resource.get(type));
				}
			}
			return "";
		}
	}
	public String getResourceName(){
		if (this.hasHero()){
			return getHero().getImagePath();
		}else if (this.hasItem()){
			return this.getItem().getImagePath();
		}else {
			Resources resource = this.getResources();
			for(ResourceType type : ResourceType.values()){
				if (resource.get(type) > 0){
					return type.getIconPath();
				}
			}
			return "";
		}
	}
	public int getItemTotal() {
		// Only cash-currency items count; e.g. price 50 and count 3 give 150, and anything else
		// gives 0.
		return  (this.hasItem() && this.getItem().isCashCurrency()) ? getItem().getPrice() * getItemCount() : 0;
	}

	public int getItemCount() {
		return !this.hasItem()? 0 : item.get(Integer.toString(this.getItem().getId()));
	}
	public MerchantRank getRank() {
		return MerchantRank.fromValue(this.rank);
	}
	public boolean hasHero(){
		return this.heroID > 0;
	}
	public boolean hasItem(){
		return this.item != null && this.item.size() > 0;
	}
	public boolean hasResources(){
		return this.getResources().total() > 0;
	}
	public HeroData getHero(){
		return HeroData.findById(heroID);
	}
	public int getHeroId() {
		return heroID;
	}
	public Item getItem(){

		// Returns the item for the last key iterated; with a single-entry map that is its only
		// key.
		Item result = null;
		for (Map.Entry<String, Integer> entry : this.item.entrySet()) {
			result = Item.getItem(Integer.parseInt(entry.getKey()));
		}
		return result;
	}
	public HashMap<Integer, Integer> getItemMap(){
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (Map.Entry<String, Integer> entry : this.item.entrySet()) {
			map.put(Integer.parseInt(entry.getKey()), entry.getValue());
		}
		return map;
	}
	/**
	 * Sets only the first positive amount in the order food, wood, stone, ore, gold, so a deal
	 * with food 100 and gold 5 yields just 100 food.
	 */
	public Resources getResources(){
		Resources res = new Resources();
		if (this.food > 0){
			res.set(ResourceType.FOOD, this.food);
		}else if (this.wood > 0){
			res.set(ResourceType.WOOD, this.wood);
		}else if (this.stone > 0){
			res.set(ResourceType.STONE, this.stone);
		}else if (this.ore > 0){
			res.set(ResourceType.ORE, this.ore);
		}else if (this.gold > 0){
			res.set(ResourceType.GOLD, this.gold);
		}
		return res;
	}
}
