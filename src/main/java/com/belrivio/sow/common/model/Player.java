/*
 * Models one player's server-side state: id counters, clock, experience and level, alliance link,
 * a city, and sub-components such as account, quests and inventory. create builds every part and
 * then calls initComponents. initComponents also runs after loading: it fills absent components,
 * hands each one this player through setGameState, and then binds the city. advanceTime drives the
 * clock, gathering due work from the city and from the player's own TimedUpdate list and running
 * it in order. Mutators report changed fields through track or trackPair.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.analytics.BoundedPair;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.mission.ProgressRecord;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class Player extends BaseIdModel implements Identity, BoundedPair {
    /**
     * Cumulative experience for each level, taken from ExperienceTable and sorted ascending so
     * addXp can binary-search it. The last entry is the experience cap.
     */
    private static int[] xpThresholds;

    static {
        ExperienceTable[] levels = ExperienceTable.getLevels();
        xpThresholds = new int[levels.length];
        for (int i = 0; i < levels.length; i++) {
            xpThresholds[i] = levels[i].sum;
        }
        Arrays.sort(xpThresholds);
    }

    /**
     * A player with no account, or whose account migration state is still 0, counts as a guest.
     */
    public boolean isGuest() {
        return account == null || account.getMigrationState() == 0;
    }

    @Override
    public int ownerId() {
        return id;
    }

    @Override
    public int getWatchtowerLevel() {
        return getCity().getBuildingLevel(BuildingType.WATCHTOWER);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Long ids carry the owning player's id in their upper 32 bits, as built by nextClientLongId
     * and nextServerLongId, so ownership is checked from the id alone.
     */
    public boolean matchesClientId(long clientId) {
        return id == (int) (clientId >> 32);
    }

    public int nextClientId() {
        int result = ++clientObjectId;
        track(UserField.clientObjectID);
        return result;
    }

    /**
     * Advances the same counter as nextClientId and packs it below the player id: id 5 with the
     * counter moving to 7 gives 5 << 32 | 7 = 21474836487.
     */
    public long nextClientLongId() {
        long result = (long) id << 32 | (long) ++clientObjectId;
        track(UserField.clientObjectID);
        return result;
    }

    public int nextServerId() {
        int result = ++serverObjectId;
        track(UserField.serverObjectID);
        return result;
    }

    public long nextServerLongId() {
        long result = (long) id << 32 | (long) ++serverObjectId;
        track(UserField.serverObjectID);
        return result;
    }

    /**
     * Sets a flag atomically. tryClaim(true) succeeds only if the flag was false, and
     * tryClaim(false) only if it was true, so a second claim fails until the flag is released. The
     * flag is created on first use under a lock on this player, with a re-check inside the lock so
     * two first callers share one instance.
     */
    public boolean tryClaim(boolean value) {
        if (this.claimed == null) {
            synchronized (this) {
                if (this.claimed == null) {
                    this.claimed = new AtomicBoolean(false);
                }
            }
        }
        return this.claimed.compareAndSet(!value, value);
    }

    /**
     * Order matters here. The city is built after the components are set. The beginner protection
     * item is applied to the city, and then initComponents links every component and the city back
     * to this player. Since every component is set here, initComponents finds none missing and
     * tracks none.
     */
    public static Player create(int id, int time, String key, String name, String deviceId) {
        Player player = new Player();
        player.id = id;
        player.updateTime = time;
        player.sessionKey = key;
        player.account = AccountInfo.create();
        player.quests = QuestModel.create();
        player.inventory = Inventory.create(time);
        player.referrer = Referrer.create();
        player.preferences = BannedUserModel.create();
        player.acquisition = ProgressState.create();
        player.missions = ProgressRecord.create();
        player.allianceManager = ResearchState.create(time);
        player.merchant = MerchantModel.create();
        player.battle = NorthlingState.create();

        player.name = name;
        player.createdTime = time;
        player.lastLoginTime = time;
        player.city = City.create(player, time, deviceId);
        player.city.applyItem(Item.ITEM_BEGINNER_PROTECTION);
        player.initComponents();

        return player;
    }

    /**
     * Also used after deserialization. Any exception raised while filling or binding a component,
     * not only a missing constructor, becomes the same RuntimeException.
     */
    public void initComponents() {
        try {
            // Components missing after loading are created empty and marked as changed.
            this.account = loadComponent(this.account, AccountInfo.class, UserField.account);
            this.quests = loadComponent(this.quests, QuestModel.class, UserField.quest);
            this.inventory = loadComponent(this.inventory, Inventory.class, UserField.inventory);
            this.referrer = loadComponent(this.referrer, Referrer.class, UserField.referrer);
            this.acquisition = loadComponent(this.acquisition, ProgressState.class, UserField.acquisition);
            this.preferences = loadComponent(this.preferences, BannedUserModel.class, UserField.pref);
            this.missions = loadComponent(this.missions, ProgressRecord.class, UserField.mission);
            this.allianceManager = loadComponent(this.allianceManager, ResearchState.class, UserField.allianceManager);
            this.merchant = loadComponent(this.merchant, MerchantModel.class, UserField.merchant);
            this.battle = loadComponent(this.battle, NorthlingState.class, UserField.battle);

        } catch (Exception ex) {
            throw new RuntimeException("Invalid component initializer - no basic constructor");
        }

        this.city.bindWorld(this);
    }

    /**
     * A null component is replaced by a fresh instance from the no-argument constructor, and its
     * field is tracked as changed; an existing component is kept. Either way the component
     * receives this player as its state.
     */
    private <T extends ModelBase> T loadComponent(T component, Class<T> compType, UserField field) throws IllegalAccessException, InstantiationException {
        T compObj;

        if (component == null) {
            track(field);
            compObj = compType.newInstance();
        } else {
            compObj = component;
        }

        compObj.setGameState(this);
        return compObj;
    }

    private ArrayList<TimedUpdate> getTimedUpdates() {
        if (this.timedUpdates == null) {
            this.timedUpdates = new ArrayList<>();
        }
        return this.timedUpdates;
    }

    /**
     * The owner must be set before the update is queued, because TimedUpdate.update reads the
     * owner's clock.
     */
    public void addTimedUpdate(TimedUpdate update) {
        update.setOwner(this);
        getTimedUpdates().add(update);
    }

    /**
     * Removes the first entry equal to the argument; since TimedUpdate does not override equals,
     * this means the same instance.
     */
    public void removeTimedUpdate(TimedUpdate update) {
        getTimedUpdates().remove(update);
    }

    /**
     * Moving to the current second again is allowed; only going back throws. The queue is a fresh
     * list, so an update that adds or removes timed updates while running does not disturb this
     * pass, and anything added now waits for the next call. advanceTime itself removes none of the
     * entries it runs.
     */
    public void advanceTime(int second) {
        if (second < updateTime) {
            throw ErrorCode.INVALID_USER_UPDATE_TIME.toException();
        }

        ArrayList<Rankable> updateQueue = new ArrayList<>();
        city.collectUpdates(updateQueue);
        for (TimedUpdate update : getTimedUpdates()) {
            updateQueue.add(update);
        }

        // Run due updates in time order, stopping at the first one past the target time.
        Collections.sort(updateQueue, RankComparator.INSTANCE);
        for (Rankable update : updateQueue) {
            // Because the queue is sorted, the first entry due after the target ends the pass, and
            // the rest wait for a later call. Example: with entries due at 90 and 150 and a target
            // of 120, the first runs with the clock at 90, the loop stops at 150, and the clock
            // ends at 120.
            if (update.getDueTime() > second) {
                break;
            }

            // Moves the clock to each entry's own time before it runs, so TimedUpdate.update sees
            // getSecond() >= time and fires.
            updateTime = update.getDueTime();
            update.update();
        }

        updateTime = second;
    }

    @Override
    public int getSecond() {
        return updateTime;
    }

    public String getName() {
        return name;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    /**
     * A login also counts as the latest update, so both times move together and are tracked as a
     * pair.
     */
    public void setLastLoginTime(int lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        this.lastUpdateTime = lastLoginTime;
        trackPair(UserField.lastLoginTime, UserField.lastUpdateTime);
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * The null-safe comparison means only a real change is tracked and counted toward
     * CHANGE_PROPERTY quest progress; setting the same name again does nothing.
     */
    public void setName(String name) {
        if (this.name == null || !this.name.equals(name)) {
            this.name = name;
            track(UserField.name);
            getQuests().addProgressAmount(QuestCategory.CHANGE_PROPERTY, 1);
        }
    }

    public City getCity() {
        return this.city;
    }

    /**
     * level is stored zero-based, and players see it plus one.
     */
    public int getDisplayLevel() {
        return this.level + 1;
    }

    public int getXp() {
        return this.xp;
    }

    /**
     * Returns the cumulative experience needed to leave the current level. At or past the last
     * level it stays at the final threshold, which is the cap.
     */
    public int getNextLevelXp() {
        return (xpThresholds.length > this.level) ? xpThresholds[this.level] : xpThresholds[xpThresholds.length - 1];
    }

    /**
     * Experience is capped at the last threshold. A negative value lowers xp but never the level,
     * which only moves up.
     */
    public void addXp(int value) {
        xp = Math.min(xp + value, xpThresholds[xpThresholds.length - 1]);
        track(UserField.xp);

        // binarySearch returns -(insertionPoint)-1 on a miss, and XOR with all ones turns that
        // back into insertionPoint. An exact hit on threshold i means level i was left, so it
        // gives i + 1, but never past the last level. With thresholds {100, 300, 600}, xp 350
        // gives 2, xp 300 gives 2 and the cap 600 gives 2.
        int real = Arrays.binarySearch(xpThresholds, xp);
        real = (real >= 0) ? Math.min(real + 1, xpThresholds.length - 1) : (real ^ 0xffffffff);

        // Pays the reward of every level passed, not only the last. Going from level 0 to real 2
        // pays getReward(2) and getReward(3), the display numbers of stored levels 1 and 2. It
        // then pins level to real and sends a single level-up event for the whole jump.
        if (this.level < real) {
            this.level++;
            while (this.level <= real) {
                ResourceData reward = ExperienceTable.getReward(this.level + 1);
                if (reward != null) {
                    this.city.addResourcesGain(reward.toResources());
                    this.getInventory().addItems(reward.item, 1);
                }
                this.level++;
            }
            this.level = real;
            EventReporter.sendLevelUp(this);
            track(UserField.level);
        }
    }

    /**
     * shownLevel is zero-based like level, so setShownLevel(5) stores 4 and getShownLevel returns
     * 5.
     */
    public int getShownLevel() {
        return shownLevel + 1;
    }

    public void setShownLevel(int level) {
        shownLevel = level - 1;
        track(UserField.shownLevel);
    }

    /**
     * The object reference is always replaced, but allianceId is tracked only when the id changes.
     * null clears the id to 0, which hasAlliance reads as having no alliance.
     */
    public void setAlliance(Alliance alliance) {
        this.alliance = alliance;
        int value = (alliance == null) ? 0 : alliance.id;
        if (allianceId != value) {
            allianceId = value;
            track(UserField.allianceID);
        }
    }

    public boolean hasAlliance() {
        return allianceId != 0;
    }

    public int getAllianceId() {
        return allianceId;
    }

    public AccountInfo getAccount() {
        return this.account;
    }

    public Alliance getAlliance() {
        return this.alliance;
    }

    public QuestModel getQuests() {
        return this.quests;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Referrer getReferrer() {
        return this.referrer;
    }

    public ProgressState getAcquisition() {
        return this.acquisition;
    }

    public BannedUserModel getPreferences() {
        return this.preferences;
    }

    public ProgressRecord getMissions() {
        return this.missions;
    }

    public ResearchState getAllianceManager() {
        return this.allianceManager;
    }

    public MerchantModel getMerchant() {
        return this.merchant;
    }

    public NorthlingState getBattle() {
        return this.battle;
    }

    public void setGcmRegistrationId(String value) {
        this.gcmRegistrationId = value;
        track(UserField.gcmRegistrationID);
    }

    @Override
    public String pushToken() {
        return this.gcmRegistrationId;
    }

    @JsonName(name = "acc")
    private AccountInfo account;

    @JsonName(name = "key")
    private String sessionKey;

    /**
     * Counter behind both nextClientId and nextClientLongId; each call advances it by one.
     */
    @JsonName(name = "coid")
    private int clientObjectId;

    @JsonName(name = "soid")
    @JsonSince(since = 10)
    private int serverObjectId;

    @JsonName(name = "ctm")
    private int createdTime;

    @JsonName(name = "ltm")
    private int lastLoginTime;

    @JsonName(name = "utm")
    @JsonSince(since = 10)
    private int lastUpdateTime;

    @JsonName(name = "name")
    private String name;

    @JsonName(name = "lv")
    private int level;

    @JsonName(name = "xp")
    private int xp;

    @JsonName(name = "shlv")
    private int shownLevel;

    @JsonName(name = "gcm")
    private String gcmRegistrationId;

    @JsonName(name = "alli")
    private int allianceId;

    @JsonView
    private Alliance alliance;

    @JsonView
    private ArrayList<TimedUpdate> timedUpdates;

    /**
     * Simulation clock, read by getSecond and moved only by advanceTime; tagged JsonView rather
     * than JsonName.
     */
    @JsonView
    private int updateTime;
    /**
     * Created lazily by tryClaim.
     */
    @JsonView
    private AtomicBoolean claimed;

    @JsonName(name = "city")
    private City city;
    @JsonName(name = "qs")
    private QuestModel quests;
    @JsonName(name = "it")
    private Inventory inventory;
    @JsonName(name = "ref")
    private Referrer referrer;
    @JsonName(name = "acq")
    private ProgressState acquisition;
    @JsonName(name = "pref")
    private BannedUserModel preferences;
    @JsonName(name = "ms")
    @JsonSince(since = 10)
    private ProgressRecord missions;
    @JsonName(name = "al_m")
    private ResearchState allianceManager;
    @JsonName(name = "mcht")
    @JsonSince(since = 10)
    private MerchantModel merchant;
    @JsonName(name = "bt_m")
    private NorthlingState battle;
}
