/*
 * Checks whether a hero action is allowed before it runs, and throws the exception built from the
 * matching ErrorCode at the first rule that fails. None of the methods change state or return a
 * value, so callers run the action only if the check returns normally. Because checks stop at the
 * first failure, their order decides which error the caller reports. For example, a null hero
 * always yields HERO_INVALID_ID before any other rule is looked at.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.city.City;

import java.util.Set;

public class HeroValidator {

    /**
     * A hero can be consumed only if it exists and reports itself available.
     */
    static public void checkConsumable(Hero consumable) {
        if (consumable == null) {
            throw ErrorCode.HERO_INVALID_ID.toException();
        }
        if (!consumable.isAvailable()) {
            throw ErrorCode.HERO_NOT_CONSUMABLE.toException();
        }
    }

    static public void checkCanAssignMinister(City city, Hero hero) {
        if (hero == null) {
            throw ErrorCode.HERO_INVALID_ID.toException();
        }
        if (hero.isMinister()) {
            throw ErrorCode.HERO_ALREADY_MINISTER.toException();
        }
        // Slot capacity is checked before gold, so a full city reports HERO_MINISTER_FULL even
        // when it also lacks gold.
        if (city.isMinisterSlotsFull()) {
            throw ErrorCode.HERO_MINISTER_FULL.toException();
        }
        // Gold equal to the salary passes. For example, 100 gold against a salary of 100 is
        // allowed, while 99 is rejected.
        if (city.getGold() < hero.getSalary()) {
            throw ErrorCode.HERO_NOT_ENOUGH_GOLD.toException();
        }
    }

    static public void checkIsMinister(Hero hero) {
        if (hero == null) {
            throw ErrorCode.HERO_INVALID_ID.toException();
        }
        if (!hero.isMinister()) {
            throw ErrorCode.HERO_NOT_MINISTER.toException();
        }
    }

    /**
     * The home hero must be below max level and able to level up. Each consumable must exist,
     * differ from the home hero by id, and be available. An empty set passes once the home hero
     * checks succeed.
     */
    static public void checkCanUpgrade(Hero home, Set<Hero> consumables) {
        if (home == null) {
            throw ErrorCode.HERO_INVALID_ID.toException();
        }
        if (home.isAtMaxLevel()) {
            throw ErrorCode.HERO_FULL_LEVEL.toException();
        }
        if(!home.canLevelUp())
        {
            throw ErrorCode.HERO_NOT_UPGRADABLE.toException();
        }
        for (Hero consumable : consumables) {
            if (consumable == null) {
                throw ErrorCode.HERO_INVALID_ID.toException();
            }
            if (home.getId() == consumable.getId()) {
                throw ErrorCode.HERO_SAME_HERO.toException();
            }
            if (!consumable.isAvailable()) {
                throw ErrorCode.HERO_NOT_CONSUMABLE.toException();
            }
        }
    }

    /**
     * Evolving needs a max-level, available home hero below rank 6, plus exactly as many
     * consumables as its rank, each of that same rank.
     */
    static public void checkCanEvolve(Hero home, Set<Hero> consumables) {
        if (home == null) {
            throw ErrorCode.HERO_INVALID_ID.toException();
        }
        // The count is checked before the level. A rank 3 hero given 2 consumables fails here even
        // when it is not yet at max level.
        if (home.getRank() != consumables.size()) {
            throw ErrorCode.HERO_INSUFFICIENT_HEROES.toException();
        }
        if (!home.isAtMaxLevel()) {
            throw ErrorCode.HERO_NOT_FULL_LEVEL.toException();
        }
        // Rank 6 is the ceiling, so a hero at rank 6 cannot evolve further.
        if (home.getRank() == 6) {
            throw ErrorCode.HERO_MAX_RANK.toException();
        }
        if (!home.isAvailable()) {
            throw ErrorCode.HERO_NOT_CONSUMABLE.toException();
        }
        if(!home.canRankUp())
        {
            throw ErrorCode.HERO_IMPOSSIBLE_EVOLVE.toException();
        }
        for (Hero consumable : consumables) {
            if (consumable == null) {
                throw ErrorCode.HERO_INVALID_ID.toException();
            }
            // A mismatched rank is reported before the same-hero check, so the home hero passed as
            // its own consumable at a different rank gets HERO_NOT_SAME_RANK.
            if (home.getRank() != consumable.getRank()) {
                throw ErrorCode.HERO_NOT_SAME_RANK.toException();
            }
            if (home.getId() == consumable.getId()) {
                throw ErrorCode.HERO_INVALID_ID.toException();
            }
            if (!consumable.isAvailable()) {
                throw ErrorCode.HERO_NOT_CONSUMABLE.toException();
            }
        }
    }
}
