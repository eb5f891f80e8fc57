/*
 * Models one troop movement on the map, from an origin point to a destination over a time window
 * from startTime to endTime. The constructor and create() build a march from a City and a
 * MarchTarget, filling in the army, boosts and travel time. The transition methods returnHome,
 * retreatAt, stationAt, annihilateAt and split then rewrite the state, the coordinates and the
 * times, recording changed fields through the TrackedObject tracking calls. State, original state
 * and target type are each held as an int index plus an enum that is resolved lazily. The static
 * listener must be set before setMap or update run, because both call it without a null check.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.battle.Boosts;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class March extends TrackedObject implements Rankable, Cloneable {
    /**
     * Compares only startTime through MarchComparator; endTime plays no part in the order.
     */
    public static Comparator<March> ARRIVAL_ORDER = new MarchComparator();

    @Override
    public Object clone() {
        // Delegates to copy() so that a clone gets its own Army instead of sharing this one.
        return copy();
    }

    public static void setListener(MarchListener listener) {
        // One listener is shared by every March; setMap and update call it directly.
        March.listener = listener;
    }

    private static MarchListener listener;

    public static int highBits(long id) {
        // Arithmetic shift of the 64-bit id, keeping its upper 32 bits; for example,
        // 0x0000000500000007 gives 5.
        return (int) (id >> 32);
    }

    /**
     * True only for SITE, RESOURCE and WONDER; every other tile type, MONSTER included, gives
     * false.
     */
    public static boolean isTileTarget(TileType targetType) {
        switch (targetType) {
            case SITE:
            case RESOURCE:
            case WONDER:
                return true;
            default:
                return false;
        }
    }

    @JsonName(value = "id")
    private long id;
    @JsonName(value = "type")
    private int stateId;
    @JsonView
    private MarchType state;
    @JsonName(value = "otyp")
    private int originalStateId;
    @JsonView
    private MarchType originalState;
    @JsonName(value = "tm")
    private int type;
    @JsonView
    // resolved lazily from type
    private TileType cachedType;

    @JsonView(views = 1)
    @JsonName(value = "own")
    private CityInfo owner;

    @JsonName(value = "oid")
    private int ownerId;

    @JsonName(value = "fx")
    private int fromX;
    @JsonName(value = "fy")
    private int fromY;

    @JsonName(value = "tx")
    private int toX;
    @JsonName(value = "ty")
    private int toY;

    @JsonName(value = "tgt")
    private int targetId;

    @JsonName(value = "army")
    private Army army;

    @JsonName(value = "t")
    private int travelTime;
    @JsonName(value = "s")
    private int startTime;
    @JsonName(value = "e")
    private int endTime;

    @JsonName(value = "f")
    private int flags;

    @JsonView
    private City map;

    @JsonView
    private boolean returning;

    public void setMap(City map) {
        this.map = map;
        // Every map change is reported to the shared listener, which must already be set.
        March.listener.onMarchUpdated(this);
    }

    /**
     * Used by create, split, cloneWithFlags and copyToVersion, which then fill in the fields
     * themselves.
     */
    public March() {
    }

    public March(City map, MarchTarget target, MarchType stateAtArrival, int startTime) {
        this.map = map;
        id = map.getPlayer().nextClientLongId();

        TileType targetType = Tile2.fromId(target.typeId).type;

        // In these cases a second id is taken from the player's counter; split gives its remnant
        // id + 1.
        if (targetType == TileType.WONDER || targetType == TileType.MONSTER
                || stateAtArrival == MarchType.REINFORCEMENT) {
            // reserves one more id
            map.getPlayer().nextClientLongId();
        }

        state = stateAtArrival;
        stateId = stateAtArrival.getIndex();
        originalState = stateAtArrival;
        originalStateId = stateAtArrival.getIndex();
        type = target.typeId;
        owner = new CityInfo(map, map.getPlayer().getAlliance());
        ownerId = owner.ownerId();
        fromX = map.posX;
        fromY = map.posY;
        toX = target.x;
        toY = target.y;
        targetId = target.targetId;
        // Straight-line distance between the two points; for example, (0,0) to (3,4) gives 5.
        double routeLength = Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY));
        Hero hero = null;
        if (target.heroId != 0) {
            hero = map.getHero(target.heroId).copy();
        }

        // CONQUER always counts as attacking, ATTACK only against a SITE or RESOURCE tile; for
        // example, ATTACK on a MONSTER gives false to Boosts.of.
        boolean isAttacking = stateAtArrival == MarchType.CONQUER || (stateAtArrival == MarchType.ATTACK &&
                (targetType == TileType.SITE || targetType == TileType.RESOURCE));

        army = new Army();
        army.hero = hero;
        army.troops = target.troops;
        army.boosts = Boosts.of(map, hero, isAttacking, targetType);
        army.resources = target.resource;

        // The city computes the duration from hero, troops, distance, state and target type, and
        // the window is then [startTime, startTime + travelTime].
        travelTime = map.calcTravelTime(army.hero, army.troops, routeLength, stateAtArrival, targetType);
        this.startTime = startTime;
        endTime = startTime + travelTime;
    }

    public final March copy() {
        try {
            // shallow copy; only the army is copied
            March cloned = (March) super.clone();
            if (army != null) {
                cloned.army = army.copy();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Rally variant: the march starts at the rally tile instead of the city, the owner has a null
     * alliance, boosts are built as non-attacking, and only one id is taken.
     */
    public static March create(City map, Tile rally, MarchTarget target, MarchType stateAtArrival, int startTime) {
        March march = new March();
        march.map = map;
        march.id = map.getPlayer().nextClientLongId();

        march.state = stateAtArrival;
        march.stateId = stateAtArrival.getIndex();
        march.originalState = stateAtArrival;
        march.originalStateId = stateAtArrival.getIndex();
        march.type = target.typeId;
        march.owner = new CityInfo(map, null);
        march.ownerId = march.owner.ownerId();
        march.fromX = rally.getX();
        march.fromY = rally.getY();
        march.toX = target.x;
        march.toY = target.y;
        march.targetId = target.targetId;
        Hero hero = null;
        if (target.heroId != 0) {
            hero = map.getHero(target.heroId).copy();
        }
        if (hero != null && march.getTargetType() == TileType.NORTHLING) {
        }

        march.army = new Army();
        march.army.hero = hero;
        march.army.troops = target.troops;
        march.army.boosts = Boosts.of(map, hero, false, march.getTargetType());
        march.army.resources = target.resource;

        // Fixed travel time, independent of distance; a startTime of 100 gives an endTime of 103.
        march.travelTime = 3;
        march.startTime = startTime;
        march.endTime = march.startTime + march.travelTime;

        return march;
    }

    /**
     * Swaps origin and destination and restarts the same travelTime at the given time; for
     * example, travelTime 30 and time 200 give a window of 200 to 230.
     */
    public March returnHome(int time) {
        state = MarchType.WITHDRAWAL;
        stateId = state.getIndex();

        int save = toX;
        toX = fromX;
        fromX = save;
        save = toY;
        toY = fromY;
        fromY = save;

        startTime = time;
        endTime = startTime + travelTime;

        returning = false;

        return this;
    }

    /**
     * A stationed march's endTime is its station end, which may be Integer.MAX_VALUE from
     * stationForever, so callers must pass an explicit time to returnHome instead.
     */
    public March withdrawAtEnd() {
        if (state == MarchType.STATIONED) {
            throw new GameException("Staying march can withdraw only with proper time value!");
        }

        return returnHome(endTime);
    }

    /**
     * Mirrors the time already spent, so the way back lasts as long as the way out did. For
     * example, start 100, travelTime 60 and a retreat at 130 give endTime 130 + 30 = 160 and
     * startTime 160 - 60 = 100.
     */
    public March retreatAt(int time) {
        state = MarchType.WITHDRAWAL;
        stateId = state.getIndex();

        int save = toX;
        toX = fromX;
        fromX = save;
        save = toY;
        toY = fromY;
        fromY = save;

        endTime = time - startTime + time;
        startTime = endTime - travelTime;

        return this;
    }

    /**
     * Creates a withdrawing march that takes over the hero and boosts; this march loses its hero.
     */
    public March split() {
        March remnant = new March();
        remnant.map = map;
        // Takes the id after this march's own id, the one reserved by the constructor for wonder,
        // monster and reinforcement marches.
        remnant.id = id + 1;

        remnant.state = MarchType.WITHDRAWAL;
        remnant.stateId = MarchType.WITHDRAWAL.getIndex();
        remnant.originalState = originalState;
        remnant.originalStateId = originalStateId;
        remnant.cachedType = cachedType;
        remnant.type = type;
        remnant.ownerId = ownerId;
        remnant.owner = owner;
        // The remnant starts where this march ends, at its endTime, and travels back over the same
        // travelTime.
        remnant.fromX = toX;
        remnant.fromY = toY;
        remnant.toX = fromX;
        remnant.toY = fromY;
        remnant.startTime = endTime;
        remnant.endTime = endTime + travelTime;
        remnant.travelTime = travelTime;

        remnant.army = new Army();
        // common
        remnant.army.boosts = army.boosts;
        // moved
        remnant.army.hero = army.hero;

        // Clears the hero here and tracks the field, so the change on this army is reported.
        army.hero = null;
        army.track(UserField.hero);

        return remnant;
    }

    public March stationAt(int time) {
        state = MarchType.STATIONED;
        stateId = state.getIndex();

        // The stay begins at the previous endTime, the arrival, and lasts until the given time.
        startTime = endTime;
        endTime = time;

        returning = false;

        trackAll(UserField.typeID, UserField.startTime, UserField.endTime);
        return this;
    }

    public March stationForever() {
        // Integer.MAX_VALUE marks an open-ended stay; getScore returns 0 for it.
        return stationAt(Integer.MAX_VALUE);
    }

    public March annihilateAt(int time) {
        state = MarchType.ANNIHILATED;
        stateId = state.getIndex();

        // A zero-length window at the given time; getScore returns 1 when the duration is 0.
        endTime = time;
        startTime = time;

        returning = false;

        trackAll(UserField.typeID, UserField.startTime, UserField.endTime);
        return this;
    }

    public long getId() {
        return id;
    }

    public MarchType getState() {
        // The enum is null when only stateId was set, for example in copies from cloneWithFlags,
        // so it is rebuilt from the index.
        if (state == null) {
            state = MarchType.fromOrdinal(stateId);
        }
        return state;
    }

    public MarchType getOriginalState() {
        if (originalState == null) {
            originalState = MarchType.fromOrdinal(originalStateId);
        }
        return originalState;
    }

    public int getType() {
        return type;
    }

    public TileType getTargetType() {
        if (cachedType == null) {
            cachedType = Tile2.fromId(type).type;
        }
        return cachedType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public CityInfo getOwner() {
        return owner;
    }

    public int getCurrentOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return getOwner().getUserName();
    }

    public String getOwnerTag() {
        return getOwner().getCityName();
    }

    public int getTargetId() {
        return targetId;
    }

    public int getToTile() {
        return Tile.packCoords(toX, toY);
    }

    public int getFromX() {
        return fromX;
    }

    public int getFromY() {
        return fromY;
    }

    public int getToX() {
        return toX;
    }

    public int getToY() {
        return toY;
    }

    public int getStartTile() {
        // For WITHDRAWAL the stored destination is reported as the start and the stored origin as
        // the end; other states use them as stored.
        return getState() == MarchType.WITHDRAWAL ? Tile.packCoords(toX, toY) : Tile.packCoords(fromX, fromY);
    }

    public int getEndTile() {
        return getState() == MarchType.WITHDRAWAL ? Tile.packCoords(fromX, fromY) : Tile.packCoords(toX, toY);
    }

    /**
     * Compares against the player's current second, so map must be set.
     */
    public boolean hasArrived() {
        return endTime <= map.getPlayer().getSecond();
    }

    public boolean isWaiting() {
        return returning;
    }

    public int getRemainingTime() {
        // Clamped at 0 once the march is due.
        return Math.max(endTime - map.getPlayer().getSecond(), 0);
    }

    public String getName() {
        return TextManager.getText("ui", "march.name", getState().getName(), toX, toY);
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return endTime - startTime;
    }

    public Army getArmy() {
        return army;
    }

    public boolean isEmptyArmy() {
        // Empty only when there are no troops, no wounded and no hero.
        return army.getTroopCount() == 0 && army.getWoundedCount() == 0 &&
                army.hero == null;
    }

    public boolean hasNoTroops() {
        return army.getTroopCount() == 0;
    }

    public void setFlagOne() {
        flags |= 1;
        track(UserField.flags);
    }

    public boolean isFlagOne() {
        return (flags & 1) != 0;
    }

    public void markFinal(boolean win) {
        // Only the first call changes anything; for example, flags 0 and markFinal(true) give 6,
        // and a later markFinal(false) leaves 6.
        if (!isFlagTwo()) {
            flags |= 2;
            if (win) {
                flags |= 4;
            }
            track(UserField.flags);
        }
    }

    public boolean isFlagTwo() {
        return (flags & 2) != 0;
    }

    public boolean isFlagFour() {
        return (flags & 4) != 0;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public void update() {
        // Fires on every update call while the march has arrived and is not stationed, until a
        // transition changes the state.
        if (hasArrived() && getState() != MarchType.STATIONED) {
            returning = true;
            listener.onMarchArrived(map, this);
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public March cloneWithFlags(int view) {
        March ret = new March();
        // The view number is stored in flags; the copy carries only endTime and, from view 2 on,
        // the state index.
        ret.flags = view;
        ret.endTime = endTime;

        if (view >= 2) {
            ret.stateId = stateId;
        }

        return ret;
    }

    // each higher version copies more detail; below 8 the troop counts are blurred
    public March copyToVersion(int version) {
        March ret = new March();
        // The version is stored in flags. Level 2 adds the state, 4 the owner, 5 an army with
        // resources, 8 the exact troop map (the same object) and the origin, 9 the boosts, and 10
        // the real hero; level 3 adds nothing.
        ret.flags = version;
        ret.endTime = endTime;

        if (version >= 2) {
            ret.stateId = stateId;

            if (version >= 3) {
                if (version >= 4) {
                    ret.owner = owner;

                    if (version >= 5) {
                        ret.army = new Army();

                        if (version < 8) {
                            // For example, troops {1:45, 2:300} add up to 345 and are stored as
                            // {0:1000}.
                            int count = 0;
                            for (Map.Entry<Integer, Integer> e : army.troops.entrySet()) {
                                count += e.getValue();
                            }
                            ret.army.troops = new HashMap<>();
                            ret.army.troops.put(0, roundUpBucket(count));
                        }

                        ret.army.resources = army.resources;

                        if (version >= 6) {
                            if (version == 6) {
                                // Level 6 only shows which troop kinds are present; {1:45, 2:300}
                                // gives {0:1000, 1:1, 2:1}.
                                for (Map.Entry<Integer, Integer> e : army.troops.entrySet()) {
                                    if (e.getValue() > 0) {
                                        ret.army.troops.put(e.getKey(), 1);
                                    }
                                }
                            }

                            if (version >= 7) {
                                if (version == 7) {
                                    for (Map.Entry<Integer, Integer> e : army.troops.entrySet()) {
                                        // Level 7 buckets each kind; {1:45, 2:300} gives {0:1000,
                                        // 1:100, 2:1000}.
                                        if (e.getValue() > 0) {
                                            ret.army.troops.put(e.getKey(), roundUpBucket(e.getValue()));
                                        }
                                    }
                                }

                                if (version >= 8) {
                                    ret.army.troops = army.troops;
                                    ret.fromX = fromX;
                                    ret.fromY = fromY;

                                    if (version >= 9) {
                                        if (version == 9) {
                                            if (army.hero != null) {
                                                // Level 9 shows a hero built from its type only,
                                                // while level 10 passes on the march's own hero.
                                                ret.army.hero = army.hero.createFromType();
                                            }
                                        }

                                        ret.army.boosts = army.boosts;

                                        if (version >= 10) {
                                            ret.army.hero = army.hero;

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    // rounds up to the next power of ten, from 10 to 10,000,000
    private int roundUpBucket(int value) {
        // Exact powers of ten move up a bucket: 0 to 9 give 10, 45 gives 100, 100 gives 1000, and
        // anything from 1,000,000 up gives 10,000,000.
        return value >= 10 ? (value < 100 ? 100 : (value < 1000 ? 1000 : (value < 10000 ? 10000 :
                (value < 100000 ? 100000 : (value < 1000000 ? 1000000 : 10000000))))) : 10;
    }

    public void setOwner(CityInfo ownerInfo) {
        owner = ownerInfo;
        ownerId = owner.ownerId();
    }

    public boolean isOwnedBy(City city) {
        // Compares this march's ownerId with the owner id of the city's player.
        return getCurrentOwnerId() == city.getPlayer().ownerId();
    }

    /**
     * is it at the specified city?
     */
    public boolean isAt(City city) {
        // Both the target id and the destination coordinates must match the city.
        return getTargetId() == city.getPlayer().ownerId()
                && toX == city.posX && toY == city.posY;
    }

    @Override
    public int getDueTime() {
        return endTime;
    }

    public boolean arrivesBy(int second) {
        return endTime <= second;
    }

    @Override
    public float getScore() {
        // An open-ended stay from stationForever scores 0.
        if (endTime == Integer.MAX_VALUE) {
            return 0;
        }

        float duration = endTime - startTime;
        if (duration == 0) {
            return 1;
        }
        // The fraction of the window that has passed, clamped to [0, 1]; for example, start 100,
        // end 200 and second 150 give 0.5.
        float progress = (float) (map.getPlayer().getSecond() - startTime) / duration;
        if (progress < 0) {
            return 0;
        }
        return progress > 1 ? 1 : progress;
    }

    @Override
    public String toString() {
        return String.format("March %d(%s): (%d, %d)[%d] -> (%d, %d)[%d]",
                id, MarchType.fromOrdinal(stateId).toString(),
                fromX, fromY, CityInfo.levelOf(ownerId),
                toX, toY, targetId);
    }

}
