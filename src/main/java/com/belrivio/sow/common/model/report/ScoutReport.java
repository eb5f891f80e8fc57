/*
 * Builds what a scout learns about a city or a map tile. How much it learns depends on a scout
 * level: the scouting side's EAGLE_EYE research plus one level for every ten points of the hero's
 * INCREASE_LEVEL_SCOUT bonus. Each level unlocks more detail: resources, gold, production, troop
 * types, rounded troop counts, the defending hero, exact counts and more. Higher levels overwrite
 * the coarser data written at lower ones. The city constructor goes up to minister type ids and
 * stationed-march troop totals at level 10, and the tile constructor up to hero stats at level 8.
 * tileType is derived from tileId and is rebuilt lazily by getTileType.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Outgoing message on scout report
 */
public class ScoutReport {

    @JsonName(name = "lev")
    public int level;

    @JsonName(name = "scnm")
    public String scenarioName;

    @JsonName(name = "tile")
    public int tileId;

    @JsonView
    private Tile2 tileType;


    @JsonName(name = "user")
    public String userName;

    @JsonName(name = "city")
    public String cityName;


    @JsonName(name = "time")
    public int time;

    @JsonName(name = "x")
    public int tileX;

    @JsonName(name = "y")
    public int tileY;

    @JsonName(name = "res")
    public Resources food;

    @JsonName(name = "prod")
    public Resources production;

    @JsonName(name = "trp")
    @JsonDictionary(types = {Integer.class, Integer.class})
    public HashMap<Integer, Integer> troops;

    @JsonName(name = "hero")
    public Hero hero;

    @JsonName(name = "min")
    @JsonType(type = Integer.class)
    public ArrayList<Integer> heroIds;

    @JsonName(name = "trp2")
    public HashMap<Integer, Integer> troopTotals;

    public ScoutReport() {
    }

    public ScoutReport(City city, Player player, Hero hero) {
        // Integer division drops the remainder of the bonus: research 3 with a bonus of 25 gives 3
        // + 2 = 5, while research 3 with a bonus of 9 stays at 3.
        level = player.getCity().getResearchLevel(ResearchType.EAGLE_EYE)
                + (hero.getStatBonus(BattleBuff.INCREASE_LEVEL_SCOUT) / 10);

        // scenarioName holds the scouting player's name, while userName, cityName and time below
        // are taken from the scouted city and its player.
        scenarioName = player.getName();
        tileId = city.tile;
        tileType = Tile2.fromId(tileId);
        userName = city.getPlayer().getName();
        cityName = city.getName();
        time = city.getPlayer().getSecond();
        tileX = city.posX;
        tileY = city.posY;

        // The level checks are nested, so a report at level N carries everything from levels 1 to
        // N, and a level below 1 leaves every detail field null.
        if (level >= 1) {
            food = new Resources();
            food.food = city.getFood();
            food.wood = city.getWood();
            food.stone = city.getStone();
            food.ore = city.getOre();

            if (level >= 2) {
                food.gold = city.getGold();

                if (level >= 3) {
                    production = city.getResourceRates();

                    if (this.level >= 4) {
                        // Level 4 stores each present troop type with a placeholder count of 1;
                        // types whose count is zero or less are left out.
                        troops = new HashMap<>();
                        // troop types only
                        for (Map.Entry<Integer, Integer> ent : city.getTroopMap().entrySet()) {
                            if (ent.getValue() > 0) {
                                troops.put(ent.getKey(), 1);
                            }
                        }

                        if (this.level >= 5) {
                            // Level 5 overwrites those placeholders with counts rounded up to a
                            // power of ten, so 450 troops show as 1000.
                            for (Map.Entry<Integer, Integer> ent : city.getTroopMap().entrySet()) {
                                if (ent.getValue() > 0) {
                                    troops.put(ent.getKey(), roundToPowerOfTen(ent.getValue()));
                                }
                            }

                            if (this.level >= 6) {
                                if (city.getDefender() != null) {
                                    // Level 6 shows the defender through copyAtSameLevel, and
                                    // level 8 later replaces it with a full copy.
                                    this.hero = city.getDefender().copyAtSameLevel();
                                }

                                if (this.level >= 7) {
                                    // troop num
                                    if (city.getTroopMap() != null) {
                                        for (Map.Entry<Integer, Integer> ent : city.getTroopMap().entrySet()) {
                                            if (ent.getValue() > 0) {
                                                // Level 7 overwrites the rounded counts with the
                                                // exact numbers for the same troop types.
                                                troops.put(ent.getKey(), ent.getValue());
                                            }
                                        }
                                    }

                                    if (this.level >= 8) {
                                        // hero stat
                                        if (city.getDefender() != null) {
                                            this.hero = city.getDefender().copy();
                                        }

                                        if (this.level >= 9) {
                                            // ministers no stats
                                            ArrayList<Hero> ministers = city.getMinisters();
                                            // Only each minister's type id is kept, in the order
                                            // returned by getMinisters, without any stats.
                                            heroIds = new ArrayList<>(ministers.size());
                                            for (int i = 0; i < ministers.size(); i++) {
                                                Hero minister = ministers.get(i);
                                                heroIds.add(minister.getTypeId());
                                            }

                                            if (this.level >= 10) {
                                                // troops of stationed marches
                                                troopTotals = new HashMap<>();
                                                // Adds each stationed march's troop counts into one
                                                // running total per troop type, kept apart from the
                                                // city's own troops field.
                                                for (March march : city.getStationedMarches()) {
                                                    for (Map.Entry<Integer, Integer> trpElem : march.getArmy().troops.entrySet()) {
                                                        int curTroop = CommonUtils.unboxInt(troopTotals.get(trpElem.getKey()));
                                                        curTroop += trpElem.getValue();
                                                        troopTotals.put(trpElem.getKey(), curTroop);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scouts a map tile rather than a city: the level comes from the scouting city's research plus
     * the same hero bonus, and dangerLevel is passed to the tile's yield.
     */
    public ScoutReport(Tile tile, City city, Hero hero, int dangerLevel) {
        Hero targetHero = null;
        level = city.getResearchLevel(ResearchType.EAGLE_EYE)
                + (hero.getStatBonus(BattleBuff.INCREASE_LEVEL_SCOUT) / 10);

        scenarioName = city.getPlayer().getName();
        tileId = tile.getMetaId();
        tileType = Tile2.fromId(tileId);
        time = city.getPlayer().getSecond();
        tileX = tile.getX();
        tileY = tile.getY();
        // An unowned tile reports no user name or city name.
        if (tile.isOwned()) {
            userName = tile.getOwner().getUserName();
            cityName = tile.getOwner().getCityName();
        } else {
            userName = null;
            cityName = null;
        }

        if (level >= 1) {
            // Level 1 reports the tile's yield at this danger level instead of stored city
            // resources.
            food = tile.getYield(dangerLevel);

            // Below level 2 the gold figure of the yield object is zeroed before the object is
            // kept.
            if (level < 2) {
                // gold is available at research 2
                food.gold = 0;
            }

            // This test is the same as level >= 3; no production is set for a tile, so level 3
            // adds nothing by itself.
            if (level >= 2 && level >= 3) {
                if (level >= 4) {
                    Map<Integer, Integer> troopMap;
                    // Picks the troops to reveal by tile type: the stationed march's army on a
                    // resource tile, the defenders on a northling tile, a per-type sum over all
                    // stationed units on a wonder, and none for other types.
                    switch (tile.getType()) {
                        case RESOURCE:
                            March march = tile.getOrCreateResource().getStationedMarch();
                            if (march != null) {
                                troopMap = march.getArmy().troops;
                            } else {
                                troopMap = null;
                            }
                            break;
                        case NORTHLING:
                            troopMap = tile.getOrCreateNorthling().getDefenders();
                            break;
                        case WONDER:
                            troopMap = new HashMap<>();
                            for (March gateDefenseMarch : tile.getOrCreateWonder().getStationedUnits()) {
                                if (gateDefenseMarch.getArmy().troops != null) {
                                    for (Map.Entry<Integer, Integer> escorterEntry : gateDefenseMarch.getArmy().troops.entrySet()) {
                                        CommonUtils.addToCount(troopMap, escorterEntry.getKey(), escorterEntry.getValue());
                                    }
                                }
                            }
                            break;
                        default:
                            troopMap = null;
                            break;
                    }

                    // troops is created even when there is no troop map, so from level 4 on it is
                    // an empty map rather than null.
                    troops = new HashMap<>();

                    // Unlike in the city report, each tier here writes only at its own levels:
                    // types at level 4, rounded counts at levels 5 and 6, exact counts from level
                    // 7.
                    if (level == 4 && troopMap != null) {
                        // troop types only
                        for (Map.Entry<Integer, Integer> ent : troopMap.entrySet()) {
                            if (ent.getValue() > 0) {
                                troops.put(ent.getKey(), 1);
                            }
                        }
                    }

                    if (level >= 5) {
                        if (level == 5 || level == 6) {
                            if (troopMap != null) {
                                for (Map.Entry<Integer, Integer> ent : troopMap.entrySet()) {
                                    if (ent.getValue() > 0) {
                                        troops.put(ent.getKey(), roundToPowerOfTen(ent.getValue()));
                                    }
                                }
                            }
                        }

                        if (level >= 6) {
                            // Level 6 looks for a hero on a resource tile's stationed march or on
                            // a wonder; other tile types yield none.
                            switch (tile.getType()) {
                                case RESOURCE:
                                    March march = tile.getOrCreateResource().getStationedMarch();
                                    if (march != null) {
                                        targetHero = march.getArmy().hero;
                                    }
                                    break;
                                case WONDER:
                                    targetHero = tile.getOrCreateWonder().getHero();
                                    break;
                                default:
                                    break;
                            }

                            if (targetHero != null) {
                                // At levels 6 and 7 only the target hero's type id is revealed, on
                                // a fresh Hero rather than a copy of the target.
                                this.hero = new Hero(0, targetHero.getTypeId());
                            }

                            if (level >= 7) {
                                if (troopMap != null) {
                                    for (Map.Entry<Integer, Integer> ent : troopMap.entrySet()) {
                                        if (ent.getValue() > 0) {
                                            troops.put(ent.getKey(), ent.getValue());
                                        }
                                    }
                                }

                                if (level >= 8) {
                                    if (targetHero != null) {
                                        // Level 8 replaces that with a full copy of the target
                                        // hero; this constructor fills no heroIds or troopTotals
                                        // at any level.
                                        this.hero = targetHero.copy();
                                    }
                                    if (level >= 9 && level < 10) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds up to the next power of ten strictly above value: 9 gives 10, 10 gives 100, 450 gives
     * 1000, 999999 gives 1000000, and anything from 1000000 up gives 10000000.
     */
    private int roundToPowerOfTen(int value) {
        return value < 10 ? 10 : value < 100 ? 100 : value < 1000 ? 1000 : value < 10000 ? 10000
                : value < 100000 ? 100000 : value < 1000000 ? 1000000 : 10000000;
    }

    /**
     * tileType has no JSON name, so on objects made by the no-argument constructor it starts null
     * and is rebuilt here from tileId.
     */
    public Tile2 getTileType() {
        if (tileType == null) {
            tileType = Tile2.fromId(tileId);
        }
        return tileType;
    }
}
