/*
 * Holds a city's defense choices: a weight from 0 to 1000000 and a priority order of unit tiers.
 * Each setter validates its value before storing and tracking it. The default order lists tiers 1
 * to 4, and copy returns a clone with its own priority list.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class DefenseSettings extends TrackedObject implements Cloneable {
    @JsonName(name = "w")
    private int weight;
    @JsonType(type = Integer.class)
    @JsonName(name = "p")
    private ArrayList<Integer> tierPriority;

    @Override
    public Object clone() {
        return copy();
    }

    public static DefenseSettings createDefault() {
        DefenseSettings settings = new DefenseSettings();
        settings.tierPriority = new ArrayList<>();
        settings.tierPriority.add(Integer.valueOf(1));
        settings.tierPriority.add(Integer.valueOf(2));
        settings.tierPriority.add(Integer.valueOf(3));
        settings.tierPriority.add(Integer.valueOf(4));
        return settings;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        validateWeight(weight);
        this.weight = weight;
        track(UserField.weight);
    }

    public static void validateWeight(int weight) {
        // Both bounds are inclusive.
        if (weight < 0 || weight > 1000000) {
            throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
        }
    }

    public ArrayList<Integer> getTierPriority() {
        return this.tierPriority;
    }

    public void setTierPriority(ArrayList<Integer> tiers) {
        validateTierPriority(tiers);
        this.tierPriority = tiers;
        track(UserField.tierPriority);
    }

    public static void validateTierPriority(ArrayList<Integer> tiers) {
        // The list must be a permutation of 1 to its size, with a size of at most 4. Every number
        // up to the size must appear, which rules out duplicates. So [2,1,3] passes, [1,3] fails
        // because 2 is missing, and an empty list passes.
        int len = tiers.size();
        if (len > 4) {
            throw ErrorCode.CITY_DEFENSE_INVALID_PRIORITY.toException();
        }
        for (int i = 1; i <= len; i++) {
            if (tiers.indexOf(Integer.valueOf(i)) == -1) {
                throw ErrorCode.CITY_DEFENSE_INVALID_PRIORITY.toException();
            }
        }
    }

    public void validate() {
        validateWeight(this.weight);
        validateTierPriority(this.tierPriority);
    }

    public final DefenseSettings copy() {
        DefenseSettings copy = null;
        try {
            copy = (DefenseSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, null is returned.
            return copy;
        }
        // The list is copied so that changing the copy's priority does not change this object.
        copy.tierPriority = new ArrayList<>(this.tierPriority);
        return copy;
    }
}
