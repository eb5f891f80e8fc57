/*
 * Represents a cost in gold, four resources, population, time and items, and converts it to a
 * single price. Each resource is scaled into price units with rounding up, and time is priced
 * through a table of second-to-price points loaded when the class initialises. Costs can be summed
 * with a multiplier, reduced by a percent or cut to the treatment share, and the static helpers
 * return 0 for a null cost.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ResourceCost implements RawDataStructure {
    /**
     * Time is scaled by this over the caller's resolution before pricing, so a resolution of 100
     * prices time as plain seconds.
     */
    public static int TIME_RESOLUTION = 100;

    /**
     * Keyed by seconds so floor and higher lookups find the neighbouring points; a repeated second
     * keeps the last price read.
     */
    private static TreeMap<Integer, Integer> timePrice = new TreeMap<>();

    static {
        for (TimePrice timePrice : CommonUtils.loadJson(TimePrice[].class, "data/timePriceTable.json")) {
            ResourceCost.timePrice.put(timePrice.sec, timePrice.price);
        }
    }

    public int gold;

    public int food;

    public int wood;

    public int stone;

    public int ore;

    public int population;

    public int time;

    @JsonDictionary(types = {Integer.class, Integer.class})
    public HashMap<Integer, Integer> item;

    private static final int TREATMENT_RESOURCE_RATIO = 50;
    private static final int TREATMENT_TIME_RATIO = 30;

    public int getTimeCost() {
        return this.getResourceCost(TIME_RESOLUTION, 1, 0);
    }

    public int getTimeCostFor(int multiplier) {
        return getResourceCost(TIME_RESOLUTION, multiplier, 0);
    }

    public int getResourceCost(int resolution, int multiplier, int reducePercent) {
        int price = 0;
        price += CommonUtils.multiplyDivideCeil(this.gold, multiplier, 100);
        // Each resource costs 1 per 400 units after the reduction, e.g. 8000 food at multiplier 1
        // with 25 percent off adds 15; gold costs 1 per 100 and is never reduced.
        price += CommonUtils.multiplyDivideCeil(this.food, multiplier * (100 - reducePercent), 40000);
        price += CommonUtils.multiplyDivideCeil(this.wood, multiplier * (100 - reducePercent), 40000);
        price += CommonUtils.multiplyDivideCeil(this.stone, multiplier * (100 - reducePercent), 40000);
        price += CommonUtils.multiplyDivideCeil(this.ore, multiplier * (100 - reducePercent), 40000);
        // Time adds its table price and ignores reducePercent; population and items add nothing.
        price += priceOfCost(this, resolution, multiplier);
        return price;
    }

    public void addScaled(ResourceCost other, int multiplier) {
        time += other.time * multiplier;
        gold += other.gold * multiplier;
        food += other.food * multiplier;
        wood += other.wood * multiplier;
        stone += other.stone * multiplier;
        ore += other.ore * multiplier;

        population += other.population * multiplier;

        if (other.item != null) {
            // Created only when the other cost has items, so a cost stays without a map until
            // then.
            if (item == null) {
                item = new HashMap<>();
            }
            for (Map.Entry<Integer, Integer> item : other.item.entrySet()) {
                // The loop variable shadows the field, so this.item names the map being added to;
                // amounts add per item id, scaled like the other fields.
                int summ = CommonUtils.unboxInt(this.item.get(item.getKey())) + item.getValue() * multiplier;
                this.item.put(item.getKey(), summ);
            }
        }
    }

    /**
     * Null-tolerant forms of getResourceCost: without a multiplier, with one, and with one plus a
     * reduction.
     */
    public static int getCostOf(ResourceCost cost, int resolution) {
        int first;
        if (cost != null) {
            first = cost.getResourceCost(resolution, 1, 0);
        } else {
            first = 0;
        }
        return first;
    }

    public static int getCostScaled(ResourceCost cost, int resolution, int multiplier) {
        int first;
        if (cost != null) {
            first = cost.getResourceCost(resolution, multiplier, 0);
        } else {
            first = 0;
        }
        return first;
    }

    public static int getCostWith(ResourceCost cost, int resolution, int multiplier, int reducePercent) {
        if (cost == null)
            return 0;
        else
            return cost.getResourceCost(resolution, multiplier, reducePercent);
    }


    // price for a duration, scaled from the nearest lower table entry and capped by the next higher one
    public static int priceForSeconds(final int seconds) {
        int price = 0;
        // Zero or negative durations, and any below the first table entry, cost nothing.
        if (seconds > 0) {
            Map.Entry<Integer, Integer> secTotal = timePrice.floorEntry(seconds);
            Map.Entry<Integer, Integer> biggerTotal = timePrice.higherEntry(seconds);
            if (secTotal != null) {
                // Scales the lower point's price by seconds over its seconds, e.g. points 60:10
                // and 3600:100 price 120 seconds at 20, while 3000 seconds gives 500 and is capped
                // to 100.
                price = CommonUtils.multiplyDivideCeil(seconds, secTotal.getValue(), secTotal.getKey());
                // Beyond the last point no cap applies, so the last point's rate extends linearly.
                if (biggerTotal != null) {
                    price = Math.min(price, biggerTotal.getValue());
                }
            }
        }
        return price;
    }

    public static int priceOf(ResourceCost cost, int resolution) {
        return priceOfCost(cost, resolution, 1);
    }

    public static int priceOfCost(ResourceCost cost, int resolution, int multiplier) {
        int first;
        if (cost != null) {
            // Time times multiplier becomes seconds via TIME_RESOLUTION over resolution, e.g. time
            // 300 prices 300 seconds at resolution 100 and 600 seconds at resolution 50.
            first = priceForSeconds(CommonUtils.multiplyDivideCeil(cost.time * multiplier, ResourceCost.TIME_RESOLUTION, resolution));
        } else {
            first = 0;
        }
        return first;
    }

    /**
     * Returns a new cost with gold and resources cut to 100 minus percent, rounded up, e.g. 150
     * food at 30 percent off gives 105; time is kept, while population and items are left unset.
     */
    public ResourceCost reducedBy(int percent) {
        int multiplier = 100 - percent;
        ResourceCost cost = new ResourceCost();
        cost.food = CommonUtils.multiplyDivideCeil(food, multiplier,100);
        cost.wood = CommonUtils.multiplyDivideCeil(wood, multiplier,100);
        cost.stone = CommonUtils.multiplyDivideCeil(stone, multiplier,100);
        cost.ore = CommonUtils.multiplyDivideCeil(ore, multiplier,100);
        cost.gold = CommonUtils.multiplyDivideCeil(gold, multiplier,100);
        cost.time = this.time;

        return  cost;
    }

    /**
     * Cuts this cost in place to the treatment share: half of gold and each resource, 30 percent
     * of time, and no population or items, e.g. time 100 becomes 30.
     */
    public void applyTreatment() {
        food = CommonUtils.multiplyDivideCeil(food, TREATMENT_RESOURCE_RATIO, 100);
        wood = CommonUtils.multiplyDivideCeil(wood, TREATMENT_RESOURCE_RATIO, 100);
        stone = CommonUtils.multiplyDivideCeil(stone, TREATMENT_RESOURCE_RATIO, 100);
        ore = CommonUtils.multiplyDivideCeil(ore, TREATMENT_RESOURCE_RATIO, 100);
        gold = CommonUtils.multiplyDivideCeil(gold, TREATMENT_RESOURCE_RATIO, 100);
        time = CommonUtils.multiplyDivideCeil(time, TREATMENT_TIME_RATIO, 100);
        population = 0;
        item = null;
    }

    public static int treatmentTimeOf(Troop troop, int amount) {
        // Troop unit time times amount at 30 percent, e.g. unit time 20 for 5 troops gives 30; the
        // troop must have a cost.
        return CommonUtils.multiplyDivideCeil(troop.cost.time, amount * TREATMENT_TIME_RATIO, 100);
    }
}
