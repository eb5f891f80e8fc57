/*
 * Models one world map cell. Its id is its packed x/y coordinate, and its definition is looked up
 * lazily from Tile2 by definitionId. Depending on the definition's type, the tile holds a state
 * object (plunder target, resource gathering, wonder or monster) that keeps a back-reference to
 * the tile; the getOrCreate methods, copy and attachStates set that reference. setOwner and the
 * incoming-march methods call checkMutable first, so a tile locked by makeImmutable rejects them,
 * and changed fields are recorded through track calls. getYield and getRemainingTime dispatch on
 * tile type to the matching state object.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.BaseIdModel;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.Collection;
import java.util.HashMap;

public class Tile extends BaseIdModel {

    /**
     * Shared by all tiles: maps an image key to its formatted path, so resolveImage builds each
     * path string only once.
     */
    private static HashMap<String, String> imageCache = new HashMap<>();

    @JsonName(name = "k") private int level;

    /**
     * Tile type and resource data.
     */
    @JsonView private Tile2 definition;

    /**
     * The definition ID of this tile.
     */
    @JsonName(name = "meta") private int definitionId;

    /**
     * Owner player ID.
     */
    @JsonName(name = "oid") private int ownerId;

    /**
     * Owner info.
     */
    @JsonView(views = 1) @JsonName(name = "info") private CityInfo owner;

    /**
     * Set only by createWithTime and read back through getContentTime.
     */
    @JsonName(name = "ct") private int contentTime;

    @JsonName(name = "nt") private PlunderTarget northling;

    @JsonName(name = "rt") private ResourceGathering resourceState;

    @JsonName(name = "wnd") private Wonder wonder;

    @JsonName(name = "mt") private Monster monster;

    /**
     * Marches heading to this tile, keyed by march ID. The map stays null until the first
     * addIncoming, so readers treat null as empty.
     */
    @JsonSince(since = 10)
    @JsonDictionary(types = {Long.class, March.class})
    @JsonName(name = "inc")
    private HashMap<Long, March> incoming;

    /**
     * Whether modifications to this tile are rejected.
     */
    @JsonView private boolean immutable;

    /**
     * Delegates to copy instead of a plain shallow clone, so the state objects point at the new
     * tile and the result is mutable.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Stores y in the upper 16 bits and the low 16 bits of x below it; for x=5, y=3 the result is
     * 3*65536+5 = 196613. The packed value serves as the tile id and as the key in grid history
     * and snapshots.
     */
    public static int packCoords(int x, int y) {
        return y << 16 | 0x0000FFFF & x;
    }

    /**
     * Masks the low 16 bits, so the result is always in 0..65535.
     */
    public static int unpackX(int coords) {
        return 0x0000FFFF & coords;
    }

    /**
     * The arithmetic shift keeps the sign of y; 196613 >> 16 gives 3.
     */
    public static int unpackY(int coords) {
        return coords >> 16;
    }

    /**
     * tileId is expected to be a packed coordinate, because getX and getY unpack it.
     */
    public static Tile create(int level, int tileId, int definitionId) {
        Tile tile = new Tile();
        tile.level = level;
        tile.id = tileId;
        tile.definitionId = definitionId;

        return tile;
    }

    public static Tile createWithTime(int level, int tileId, int definitionId, int returnTime){
        Tile t = Tile.create(level, tileId, definitionId);
        t.contentTime =returnTime;
        return t;
    }

    /**
     * Object.clone gives a field-by-field copy; on CloneNotSupportedException the method returns
     * null.
     */
    public final Tile copy() {
        Tile t = null;
        try {
            t = (Tile) super.clone();
        } catch (CloneNotSupportedException e) {
            return t;
        }
        // Each state object is rebuilt for the new tile, so its back-reference does not point at
        // the source tile.
        if (t.northling != null) {
            t.northling = t.northling.copyFor(t);
        }
        if (t.resourceState != null) {
            t.resourceState = t.resourceState.withTile(t);
        }
        if (t.wonder != null) {
            t.wonder = t.wonder.cloneForTile(t);
        }
        if (t.monster != null) {
            t.monster = t.monster.copyFor(t);
        }
        // The copy gets its own HashMap, so adding or removing marches on it leaves the source's
        // map alone; the March objects themselves are shared.
        if (t.incoming != null) {
            t.incoming = new HashMap<>(t.incoming);
        }
        // A copy of a locked grid tile starts mutable, which is how such a tile can be edited.
        t.immutable = false;
        return t;
    }

    @Override
    public String toString() {
        // Prints for example "{ RESOURCE - (5, 3) }", or UNKNOWN when no definition resolves.
        return String.format("{ %s - (%d, %d) }",
                getDefinition() != null
                        ? getType().toString()
                        : "UNKNOWN",
                getX(),
                getY());
    }

    /**
     * Attaches this tile as dependency to states.
     */
    public void attachStates() {
        // TileGrid.applyDiff calls this for each received tile, so that every present state object
        // refers to this tile again.
        if (northling != null) {
            northling.attach(this);
        }
        if (resourceState != null) {
            resourceState.setTile(this);
        }
        if (wonder != null) {
            wonder.setTile(this);
        }
        if (monster != null) {
            monster.attach(this);
        }
    }

    /**
     * After call this method, any modification to this tile will result in an exception.
     */
    public void makeImmutable() {
        immutable = true;
    }

    /**
     * Package-private so that ResourceGathering can call it before each change it makes to the
     * tile.
     */
    void checkMutable() {
        if (immutable) {
            throw new GameException("Tile is immutable.");
        }
    }

    /**
     * The tile id doubles as the packed coordinate.
     */
    public int getX() {
        return unpackX(id);
    }

    public int getY() {
        return unpackY(id);
    }

    public int getLevel() {
        return level;
    }

    public int getContentTime() {
        return contentTime;
    }

    public TileType getType() {
        return getDefinition().type;
    }

    public int getMetaId() {
        return definitionId;
    }

    /**
     * Resolved once and cached. With definitionId 0 it stays null, and methods that read getType
     * or the definition need it to be present.
     */
    public Tile2 getDefinition() {
        if (definition == null && definitionId != 0) {
            definition = Tile2.fromId(definitionId);
        }
        return definition;
    }

    /**
     * Owned sites show the owner's city name; every other case uses the definition title.
     */
    public String getName(){
        return isOwnedSite() ? owner.getCityName() : getDefinition().getTitle();
    }

    public String getDescription(){
        return getDefinition().getDescText();
    }

    /**
     * Only resource tiles have an icon. Other tile types, and resource types missing from the
     * switch, give null.
     */
    public String getIconPath() {
        String iconPath = null;
        if (getType() == TileType.RESOURCE) {
            switch (getDefinition().resource.resourceType) {
                case FOOD:
                    iconPath = "images/icon/mark_food.png";
                    break;
                case WOOD:
                    iconPath = "images/icon/mark_wood.png";
                    break;
                case STONE:
                    iconPath = "images/icon/mark_stone.png";
                    break;
                case ORE:
                    iconPath = "images/icon/mark_iron.png";
                    break;
            }
        }
        return iconPath;
    }

    /**
     * Owned sites draw the owner's image key, and other tiles the definition's key.
     */
    public String getImagePath() {
        return resolveImage(isOwnedSite()
                ? getOwner().getImageKey()
                : getDefinition().imageKey);
    }

    /**
     * Returns null when Tile2.fromId finds no definition.
     */
    public static String imageForDefinition(int definitionID) {
        Tile2 definition = Tile2.fromId(definitionID);
        return definition == null ? null : resolveImage(definition.imageKey);
    }

    /**
     * Memoizes through imageCache: the key "castle" becomes "images_ext/map/building/castle.png"
     * on first use and is read from the cache afterwards. A null key gives null and is not cached.
     */
    private static String resolveImage(String imageKey) {
        String result;
        if (imageKey == null) {
            result = null;
        } else {
            result = imageCache.get(imageKey);
            if (result == null) {
                result = String.format("images_ext/map/building/%s.png", imageKey);
                imageCache.put(imageKey, result);
            }
        }
        return result;
    }

    public boolean isOwnedSite() {
        return getType() == TileType.SITE && isOwned();
    }

    /**
     * Reads the flag only when the definition carries site data; other tiles are never
     * sanctuaries.
     */
    public boolean isSanctuary() {
        return getDefinition().site != null && getDefinition().site.sanctuary;
    }

    /**
     * @return Return wonder, creates if not existed.
     */
    public Wonder getOrCreateWonder() {
        // Created only on wonder tiles; on any other type the field stays null and null is
        // returned.
        if (wonder == null && getType() == TileType.WONDER) {
            wonder = new Wonder();
            wonder.setTile(this);
            track(UserField.wonder);
        }
        return wonder;
    }

    public void replaceWonder(Wonder w) {
        // Keeps the wonder with the later or equal event time. With a current event time of 100, a
        // replacement at 100 or 120 is taken and one at 90 is dropped; when there is no current
        // wonder, the new one is always taken.
        if (wonder == null || w.getEventTime() >= wonder.getEventTime()) {
            wonder = w;
            wonder.setTile(this);
            track(UserField.wonder);
        }
    }

    /**
     * @return Return resource state, creates if not existed.
     */
    public ResourceGathering getOrCreateResource() {
        // Only resource tiles get a gathering state, and it is bound to this tile before being
        // tracked.
        if (resourceState == null && getType() == TileType.RESOURCE) {
            resourceState = new ResourceGathering();
            resourceState.setTile(this);
            track(UserField.resource);
        }
        return resourceState;
    }

    /**
     * @return Return northling, creates if not existed.
     */
    public PlunderTarget getOrCreateNorthling() {
        // Same lazy pattern, limited to northling tiles.
        if (northling == null && getType() == TileType.NORTHLING) {
            northling = new PlunderTarget();
            northling.attach(this);
            track(UserField.northling);
        }
        return northling;
    }

    /**
     * @return Return monster, creates if not existed.
     */
    public Monster getOrCreateMonster() {
        // Same lazy pattern, limited to monster tiles.
        if (monster == null && getType() == TileType.MONSTER) {
            monster = new Monster();
            monster.attach(this);
            track(UserField.monster);
        }
        return monster;
    }

    /**
     * Ownership is judged by ownerId alone, which setOwner keeps in step with the owner info.
     */
    public boolean isOwned() {
        return ownerId != 0;
    }

    /**
     * Change Tile OwnerID
     *
     * @param ownerInfo CityInfo
     */
    public void setOwner(CityInfo ownerInfo) {
        // A null owner sets ownerId to 0, which makes isOwned false; ResourceGathering.stopMining
        // releases the tile this way.
        checkMutable();
        owner = ownerInfo;
        ownerId = ownerInfo == null ? 0 : ownerInfo.ownerId();
        track(UserField.ownerID);
    }

    public int getOwnerId() {
        return ownerId;
    }

    /**
     * Reads the owner info only when ownerId is nonzero, relying on setOwner having stored both.
     */
    public int getOwnerLevel() {
        return isOwned() ? owner.getLevel() : 0;
    }

    public String getOwnerName() {
        return isOwned() ? owner.getUserName() : null;
    }

    /**
     * A march already listed as incoming always has access. Otherwise access depends on type: on a
     * resource tile ownerId must equal March.highBits of the march ID, on a wonder the march needs
     * a stationed unit, on a monster tile it needs a hero, and every other type denies. The wonder
     * and monster checks may create and track an empty state object.
     */
    public boolean hasAccessBy(long marchId) {
        boolean result = true;
        if (incoming == null || !incoming.containsKey(marchId)) {
            switch (getType()) {
                case RESOURCE:
                    if (ownerId != March.highBits(marchId)) {
                        result = false;
                    }
                    break;
                case WONDER:
                    if (getOrCreateWonder().getStationedUnit(marchId) == null) {
                        result = false;
                    }
                    break;
                case MONSTER:
                    if (getOrCreateMonster().getHero(marchId) == null) {
                        result = false;
                    }
                    break;
                default:
                    result = false;
            }
        }
        return result;
    }

    public int getIncomingCount() {
        return incoming == null ? 0 : incoming.size();
    }

    public boolean hasIncoming(long marchId) {
        return incoming != null && incoming.containsKey(marchId);
    }

    /**
     * Returns the map's live values view, or null if no march was ever added; estimateFinishTime
     * handles the null case.
     */
    public Collection<March> getIncomingValues() {
        return incoming == null ? null : incoming.values();
    }

    /**
     * The first call creates and tracks the map, and each add also records the march ID as a
     * changed entry. Adding the same march ID again replaces the stored march.
     */
    public void addIncoming(March m) {
        checkMutable();
        if (incoming == null) {
            incoming = new HashMap<>();
            track(UserField.incoming);
        }
        incoming.put(m.getId(), m);
        trackValue(UserField.incoming, m.getId());
    }

    /**
     * Returns true only if an entry was actually removed, and records the removal only in that
     * case.
     */
    public boolean removeIncoming(long marchId) {
        checkMutable();
        boolean result = false;
        if (incoming != null) {
            result = incoming.remove(marchId) != null;
            if (result) {
                removeValue(UserField.incoming, marchId);
            }
        }
        return result;
    }

    public CityInfo getOwner(){
        return owner;
    }

    /**
     * A resource tile yields what is left at serverTime after mining and drain, computed through
     * harvest. A northling tile yields its defender troop, and other types yield an empty resource
     * set.
     */
    public Resources getYield(int serverTime){
        Resources result;
        switch (getType()) {
            case RESOURCE:
                result = getOrCreateResource().harvest(serverTime);
                break;
            case NORTHLING:
                result = getOrCreateNorthling().getDefenderTroop();
                break;
            default:
                result = Resources.EMPTY.copy();
        }
        return result;
    }

    /**
     * @return Next event time for the process, or Integer.MAX_VALUE if terminated.
     */
    public int getRemainingTime() {
        // For a resource tile this is the earlier of its depletion time and the due time of any
        // incoming march. It is Integer.MAX_VALUE when neither applies.
        int result;
        switch (getType()) {
            case RESOURCE:
                result = getOrCreateResource().estimateFinishTime();
                break;
            case WONDER:
                result = getOrCreateWonder().getEarliestEventTime();
                break;
            case MONSTER:
                result = getOrCreateMonster().getEarliestTime();
                break;
            case NORTHLING:
                result = getOrCreateNorthling().getEarliestEnd();
                break;
            default:
                result = Integer.MAX_VALUE;
        }
        return result;
    }


    /**
     * Formats the definition level with two digits, so level 3 gives resources03.png. Northling
     * definitions with ID 41010 or above use the city sprite, and lower ones use the camp sprite.
     */
    public String getSpriteName(){
        String result;
        int levelCode = getDefinition().level;
        switch (getDefinition().type){
            case RESOURCE:
                result = String.format("images/icon/resources%02d.png", levelCode);
                break;
            case MONSTER:
                result = String.format("images/icon/monster%02d.png", levelCode);
                break;
            case NORTHLING:
                result = definitionId >= 41010
                        ? String.format("images/icon/city_northling%02d.png", levelCode)
                        : String.format("images/icon/camp_northling%02d.png", levelCode);
                break;
            case SITE:
                // An owned site uses the owner's castle level; an unowned site falls through to
                // default and gets null.
                if (isOwnedSite()) {
                    result = String.format("images/icon/fortress%02d.png", owner.getCastleLevel());
                    break;
                }
            default:
                result = null;
        }

        return result;
    }
}
