/*
 * Holds amounts of six resources, with change tracking inherited from TrackedObject: mutating
 * operations call track with the matching UserField for each field they change. add, subtract,
 * deductCost and addReward touch only the fields whose input is nonzero, and copy tracks only
 * nonzero fields, so the tracked set names exactly what changed. scaleByPercent, divide, capAt and
 * set change values without tracking. Amounts may go negative after subtraction or deduction until
 * validateNonNegative is called.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;

/**
 * The condensed representation of resources.
 *
 */
public class Resources extends TrackedObject implements RawDataStructure {
  public static final Resources EMPTY = new Resources();

  @JsonName(name = "f") public int food;
  @JsonName(name = "g") public int gold;
  @JsonName(name = "o") public int ore;
  @JsonName(name = "p") public int population;
  @JsonName(name = "s") public int stone;
  @JsonName(name = "w") public int wood;

  /**
   * Returns copy(), so the clone carries only its nonzero fields in its tracked set.
   */
  @Override public Object clone() { return copy(); }

  /**
   * Sets one field and leaves the rest at zero, with nothing tracked; a type outside the six cases
   * gives an all-zero result.
   */
  public static Resources of(ResourceType type, int amount) {
    Resources resources = new Resources();
    switch (type) {
      case FOOD: resources.food = amount; break;
      case WOOD: resources.wood = amount; break;
      case STONE: resources.stone = amount; break;
      case ORE: resources.ore = amount; break;
      case GOLD: resources.gold = amount; break;
      case POPULATION: resources.population = amount; break;
    }
    return resources;
  }

  @Override
  public String toString() {
    return String.format("{ G%d, F%d, W%d, S%d, O%d, P%d }", gold, food, wood, stone, ore, population);
  }

  public Resources copy() {
    Resources resources = new Resources();
    if (gold != 0) {
      resources.gold = gold;
      resources.track(UserField.gold);
    }
    if (food != 0) {
      resources.food = food;
      resources.track(UserField.food);
    }
    if (wood != 0) {
      resources.wood = wood;
      resources.track(UserField.wood);
    }
    if (stone != 0) {
      resources.stone = stone;
      resources.track(UserField.stone);
    }
    if (ore != 0) {
      resources.ore = ore;
      resources.track(UserField.ore);
    }
    if (population != 0) {
      resources.population = population;
      resources.track(UserField.population);
    }
    return resources;
  }

  /**
   * A null argument leaves everything unchanged.
   */
  public void add(Resources resources) {
    if (resources != null) {
      if (resources.gold != 0) {
        gold += resources.gold;
        track(UserField.gold);
      }
      if (resources.food != 0) {
        food += resources.food;
        track(UserField.food);
      }
      if (resources.wood != 0) {
        wood += resources.wood;
        track(UserField.wood);
      }
      if (resources.stone != 0) {
        stone += resources.stone;
        track(UserField.stone);
      }
      if (resources.ore != 0) {
        ore += resources.ore;
        track(UserField.ore);
      }
      if (resources.population != 0) {
        population += resources.population;
        track(UserField.population);
      }
    }
  }

  public void subtract(Resources resources) {
    if (resources != null) {
      if (resources.gold != 0) {
        gold -= resources.gold;
        track(UserField.gold);
      }
      if (resources.food != 0) {
        food -= resources.food;
        track(UserField.food);
      }
      if (resources.wood != 0) {
        wood -= resources.wood;
        track(UserField.wood);
      }
      if (resources.stone != 0) {
        stone -= resources.stone;
        track(UserField.stone);
      }
      if (resources.ore != 0) {
        ore -= resources.ore;
        track(UserField.ore);
      }
      if (resources.population != 0) {
        population -= resources.population;
        track(UserField.population);
      }
    }
  }

  /**
   * Reduces gold, food, wood, stone and ore by percent and leaves population alone. Example:
   * percent 30 turns gold 1000 into 1000 * 70 / 100 = 700.
   */
  public void scaleByPercent(int percent) {
    gold = CommonUtils.multiplyDivide(gold, 100 - percent, 100);
    food = CommonUtils.multiplyDivide(food, 100 - percent, 100);
    wood = CommonUtils.multiplyDivide(wood, 100 - percent, 100);
    stone = CommonUtils.multiplyDivide(stone, 100 - percent, 100);
    ore = CommonUtils.multiplyDivide(ore, 100 - percent, 100);
  }

  /**
   * Divides with rounding up for non-negative values, population included: gold 10 with y 3 gives
   * (10 + 2) / 3 = 4. A y of 0 throws ArithmeticException.
   */
  public void divide(int y) {
    gold = (gold + y - 1) / y;
    food = (food + y - 1) / y;
    wood = (wood + y - 1) / y;
    stone = (stone + y - 1) / y;
    ore = (ore + y - 1) / y;
    population = (population + y - 1) / y;
  }

  /**
   * Compares all six amounts and ignores tracking state.
   */
  public boolean isSameAs(Resources o) {
    return gold == o.gold
        && food == o.food
        && wood == o.wood
        && stone == o.stone
        && ore == o.ore
        && population == o.population;
  }

  /**
   * 비용에 배수와 감소 퍼센트를 적용해 차감한다.
   * @param cost          차감할 비용.
   * @param level         비용 배수.
   * @param percent       비용 감소 퍼센트
   */
  public void deductCost(ResourceCost cost, int level, int percent) {
    // Each non-population cost is multiplied by level times (100 - percent) and divided by 100
    // through multiplyDivideCeil. Example: cost.gold 250 at level 2 with percent 10 deducts 250 *
    // 180 / 100 = 450. Population is charged at cost * level with no discount.
    if (cost.gold != 0) {
      gold -= CommonUtils.multiplyDivideCeil(cost.gold, (100  - percent) * level, 100);
      track(UserField.gold);
    }
    if (cost.food != 0) {
      food -= CommonUtils.multiplyDivideCeil(cost.food, (100  - percent) * level, 100);
      track(UserField.food);
    }
    if (cost.wood != 0) {
      wood -= CommonUtils.multiplyDivideCeil(cost.wood, (100  - percent) * level, 100);
      track(UserField.wood);
    }
    if (cost.stone != 0) {
      stone -= CommonUtils.multiplyDivideCeil(cost.stone, (100  - percent) * level, 100);
      track(UserField.stone);
    }
    if (cost.ore != 0) {
      ore -= CommonUtils.multiplyDivideCeil(cost.ore, (100  - percent) * level, 100);
      track(UserField.ore);
    }
    if (cost.population != 0) {
      population -= cost.population * level;
      track(UserField.population);
    }
  }

  /**
   * Adds half the discounted, level-scaled cost for food, wood, stone and ore by dividing by 200.
   * Example: cost.food 250, level 2, percent 10 adds 250 * 180 / 200 = 225. Gold is never added,
   * and population is added in full at cost * level.
   */
  public void addReward(ResourceCost cost, int level, int percent) {
    if (cost.food != 0) {
      food += CommonUtils.multiplyDivideCeil(cost.food, (100  - percent) * level, 200);
      track(UserField.food);
    }
    if (cost.wood != 0) {
      wood += CommonUtils.multiplyDivideCeil(cost.wood, (100  - percent) * level, 200);
      track(UserField.wood);
    }
    if (cost.stone != 0) {
      stone += CommonUtils.multiplyDivideCeil(cost.stone, (100  - percent) * level, 200);
      track(UserField.stone);
    }
    if (cost.ore != 0) {
      ore += CommonUtils.multiplyDivideCeil(cost.ore, (100  - percent) * level, 200);
      track(UserField.ore);
    }
    if (cost.population != 0) {
      population += cost.population * level;
      track(UserField.population);
    }
  }

  /**
   * Adds the specified amount to the gold resource, updating the tracking.
   *
   * @param amount amount to be added
   */
  public void addGold(int amount) {
    gold += amount;
    track(UserField.gold);
  }

  public void subtractGold(int amount) {
    gold -= amount;
    track(UserField.gold);
  }

  /**
   * Includes population, so capAt counts it against the limit even though it never trims it.
   */
  public int total() {
    return gold + food + wood + stone + ore + population;
  }

  public void validateNonNegative() {
    if (gold < 0 || food < 0 || wood < 0 || stone < 0 || ore < 0 || population < 0) {
      throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
    }
  }

  /**
   * Caps each of gold, food, wood, stone and ore at limits, then trims them until total() fits
   * or they reach zero.
   * Zero clears those five; population is never changed.
   */
  public void capAt(int limits) {
    if (limits == 0) {
      food = wood = stone = ore = gold = 0;
    } else {
      gold = Math.min(gold, limits);
      food = Math.min(food, limits);
      wood = Math.min(wood, limits);
      stone = Math.min(stone, limits);
      ore = Math.min(ore, limits);
      int total = total();
      if (total > limits) {
        int[] list = new int[] { gold, food, wood, stone, ore };
        // The excess is bounded by the five trimmable amounts, so the loop stops once they are all
        // zero even if population alone exceeds the limit.
        int excess = Math.min(total - limits, gold + food + wood + stone + ore);
        // Each pass finds the largest value, how many entries share it and the next value below
        // it, then lowers the leaders. Example: limits 100, gold 80, food 60, rest 0, so the
        // excess is 40. Pass one lowers gold to 60, leaving 20. Pass two finds two entries at 60
        // with 0 below; 120 exceeds 20, so each drops by 10, ending at 50 and 50.
        while (excess > 0) {
          int max = 0;
          int second = 0;
          int count = 0;
          for (int i = 0; i < list.length; ++i) {
            if (list[i] > max) {
              count = 1;
              second = max;
              max = list[i];
            } else if (list[i] == max) {
              ++count;
            } else if (list[i] > second) {
              second = list[i];
            }
          }
          // Leveling all leaders down to the second value fits within the excess, so do that and
          // loop again.
          if ((max - second) * count <= excess) {
            excess -= (max - second) * count;
            for (int i = 0; i < list.length; ++i) {
              if (list[i] == max) {
                list[i] = second;
              }
            }
          } else {
            // Otherwise share the excess evenly among the leaders, with the remainder taken one
            // unit each from the first leaders in array order: an excess of 5 over 2 leaders
            // removes 3 and 2.
            int avg = excess / count;
            excess = excess % count;
            for (int i = 0; i < list.length; ++i) {
              if (list[i] == max) {
                list[i] -= avg;
                if (excess > 0) {
                  --excess;
                  --list[i];
                }
              }
            }
          }
        }
        // The trimmed values are written back to the fields only here.
        gold = list[0];
        food = list[1];
        wood = list[2];
        stone = list[3];
        ore = list[4];
      }
    }
  }

  /**
   * Gets the quantity for the specified resource.
   *
   * @param type type of the resource to query
   * @return quantity for the resource
   */
  public int get(ResourceType type) {
    switch (type) {
      case FOOD: return food;
      case WOOD: return wood;
      case STONE: return stone;
      case ORE: return ore;
      case GOLD: return gold;
      case POPULATION: return population;
    }
    // Reached only for a type outside the six cases.
    return 0;
  }

  public void set(ResourceType type, int value) {
    switch (type) {
      case FOOD: food = value; break;
      case WOOD: wood = value; break;
      case STONE: stone = value; break;
      case ORE: ore = value; break;
      case GOLD: gold = value; break;
      case POPULATION: population = value; break;
    }
  }

  /**
   * Returns the path to the resource icon.
   *
   * @param type type of the resource whose icon path to return
   * @return icon path
   */
  public static String iconPath(ResourceType type) {
    // Uses the lower-case constant name, except ORE and GOLD, which use iron and coin: FOOD gives
    // images/icon/mark_food.png.
    String id = type.name().toLowerCase();
    switch (type) {
      case ORE: id = "iron"; break;
      case GOLD: id = "coin"; break;
    }
    return String.format("images/icon/mark_%s.png", id);
  }
}
