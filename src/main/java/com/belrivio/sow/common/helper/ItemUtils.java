/*
 * Static helpers for troop ordering, per-thousand bonus arithmetic, zero checks on count maps and
 * might totals. The tier comparator sorts on sortKey, so rank outranks tier as long as tiers stay
 * below 10.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class ItemUtils {
    public static Comparator<Troop> tierComparator = new TierComparator();
    public static Comparator<TroopType> levelComparator = new LevelComparator();

    public static int sortKey(Troop troop){
        // Rank 3 tier 2 gives 32.
        return troop.type.getRank() * 10 + troop.tier;
    }

    public static int maxSortKey(HeroData heroData){
        // The highest key a rank can have, with tier 9; rank 3 gives 39.
        return heroData.type.getRank() * 10 + 9;
    }

    public static void sortByTier(ArrayList<Troop> list){
        Collections.sort(list, tierComparator);
    }

    public static int applyBonus(int value, int bonus){
        // Bonus is in thousandths: value 500 with bonus 200 gives 500 × 1200 / 1000 = 600.
        return CommonUtils.multiplyDivide(value, bonus + 1000, 1000);
    }

    public static long applyBonusLong(long value, int multiplier, int bonus){
        // Multiplies before dividing; multiplier 2, value 500, bonus 200 gives 2 × 500 × 1200 /
        // 1000 = 1200.
        return multiplier * value * (bonus + 1000) / 1000;
    }

    /**
     * An empty map counts as all zero.
     */
    public static boolean isAllZero(Map<Integer, Integer> dict){
        for(Map.Entry<Integer, Integer> pair : dict.entrySet()) {
            if(pair.getValue() != 0){
                return false;
            }
        }
        return true;
    }

    public static int totalMight(Map<Integer, Integer> troops){
        int mightSum = 0;
        for (Map.Entry<Integer, Integer> pair : troops.entrySet()){
            Troop troop = Troop.byId(pair.getKey());
            // Map key is a troop id and value its count, so 5 troops of might 20 add 100.
            int mights = troop.might * pair.getValue();
            mightSum += mights;
        }
        return mightSum;
    }
}
