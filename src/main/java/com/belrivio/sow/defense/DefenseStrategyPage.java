/*
 * Builds and drives the wall defense strategy pane, which has three hero slots and a weight slider
 * plus tier priority row for each of the four troop types. rebuild runs its steps in a fixed
 * order: read the city into the local defenders list and strategies map, fill the layout JSON and
 * instantiate it into the page, then look up the new actors to attach listeners. Hero and slider
 * edits change only these local fields and set changed. saveStrategy writes them to the city once
 * the weight total fits armyScale. needsReload decides whether a rebuild discards local edits or
 * keeps them.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.city.DefenseSettings;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefenseStrategyPage extends PaneGroup {

    /**
     * Number of hero slots that fillHeroSlots and addSelectListeners scan; the layout is expected
     * to hold groups defenseHero#1 up to this number.
     */
    private static int maxHeroSlots = 3;
    /**
     * Re-read from PlayerActions on every loadModel, so each rebuild sees the current city.
     */
    private City city;
    /**
     * Filled by initSliders; TroopSliderListener reads every entry when it rebalances weights.
     */
    HashMap<TroopType, Slider> sliders;
    /**
     * Defense troop count for the current defender list; it is the upper bound of each slider and
     * of the summed weights that saveStrategy accepts.
     */
    int armyScale;
    /**
     * Node the layout is rebuilt into on each buildPage.
     */
    UiNode page;
    /**
     * Index slot - 1 holds the hero for that slot; entries may be null after a dismiss, and the
     * list may be shorter than maxHeroSlots.
     */
    ArrayList<Hero> defenders;
    /**
     * Working settings per troop type, edited by sliders and written to the city only in
     * saveStrategy.
     */
    HashMap<TroopType, DefenseSettings> strategies;

    /**
     * Set by setDefender and by slider changes, cleared after a successful save.
     */
    boolean changed;
    /**
     * When true, the next onStart rebuilds the page and resets this flag.
     */
    boolean needsRefresh;
    /**
     * When true, the next loadModel replaces local defenders and strategies with city data; when
     * false, unsaved local edits survive a rebuild.
     */
    boolean needsReload;
    // Set while sliders are being rebalanced so their change events do not trigger another rebalance.
    static boolean adjusting;

    /**
     * Forces a reload so the first build starts from the city's stored data.
     */
    public DefenseStrategyPage setup(UiNode page) {
        this.page = page;
        needsReload = true;
        rebuild();
        return this;
    }

    /**
     * buildPage must come before bindEvents because bindEvents finds actors that rebuildGroup
     * creates. Dismiss handlers call this without setting needsReload, so the page redraws with
     * the edited defenders and a recomputed armyScale.
     */
    final void rebuild() {
        loadModel();
        buildPage();
        bindEvents();
    }

    /**
     * computeArmyScale runs on every rebuild, even without a reload, because the troop count
     * depends on the possibly edited defender list.
     */
    private void loadModel() {
        city = PlayerActions.getCity();
        if (needsReload) {
            loadDefenders();
            loadStrategies();
            needsReload = false;
        }
        computeArmyScale();
    }

    /**
     * Keeps the city's id order, so list position matches slot number.
     */
    private void loadDefenders() {
        defenders = new ArrayList<>();
        for (int id : city.getDefenderHeroIds()) {
            defenders.add(city.getHero(id));
        }
    }

    /**
     * Covers the four troop types that the page has sliders for.
     */
    private void loadStrategies() {
        strategies = new HashMap<>();
        putStrategy(TroopType.MELEE, city.getStrategy(TroopType.MELEE));
        putStrategy(TroopType.RANGED, city.getStrategy(TroopType.RANGED));
        putStrategy(TroopType.RIDER, city.getStrategy(TroopType.RIDER));
        putStrategy(TroopType.SIEGE, city.getStrategy(TroopType.SIEGE));
    }

    /**
     * A type with no stored setting starts from DefenseSettings.createDefault(). Stored settings are
     * added through copy().
     */
    private void putStrategy(TroopType type, DefenseSettings defenseSettings) {
        if (defenseSettings == null) {
            DefenseSettings settings = DefenseSettings.createDefault();
            strategies.put(type, settings);
        } else {
            strategies.put(type, defenseSettings.copy());
        }
    }

    /**
     * Passes the local list, which may hold null entries, so an unsaved dismiss is already
     * reflected in the scale.
     */
    private void computeArmyScale() {
        armyScale = CityStats.getDefenseTroopCount(city, defenders);
    }

    /**
     * The layout is loaded fresh each time and edited as elements before rebuildGroup turns it
     * into actors under page.
     */
    private void buildPage() {
        ContainerElement root = UiHelper.getGroup("ui/wall/defenseStrategy.json");

        fillHeroSlots(root);
        setArmyScaleLabel(root);
        bindTroopTypes(root);

        root.rebuildGroup(page, this);
    }

    /**
     * Checks are ordered locked, then occupied, then empty. Example: wall tier 2 with one defender
     * gives slot 1 filled, slot 2 empty and slot 3 locked.
     */
    private void fillHeroSlots(ContainerElement container) {
        for (int i = 1; i <= maxHeroSlots; i++) {
            ContainerElement heroSlot = container.findGroup(String.format("defenseHero#%d", i));
            if (isSlotLocked(i)) {
                fillLockedHeroSlot(i, heroSlot);
            } else if (hasDefender(i)) {
                fillHeroSlot(defenders.get(i - 1), i, heroSlot);
            } else {
                fillEmptyHeroSlot(i, heroSlot);
            }
        }
    }

    private void setArmyScaleLabel(ContainerElement container) {
        container.findSwitch("defenseArmyScale").text =
                TextManager.getText("ui", "defense.strategy.army.scale", armyScale);
    }

    private void bindTroopTypes(ContainerElement container) {
        bindTroopTier(TroopType.MELEE, container.findGroup("meleeStrategyEstablisher"));
        bindTroopTier(TroopType.RANGED, container.findGroup("rangedStrategyEstablisher"));
        bindTroopTier(TroopType.RIDER, container.findGroup("riderStrategyEstablisher"));
        bindTroopTier(TroopType.SIEGE, container.findGroup("siegeStrategyEstablisher"));
    }

    /**
     * Removes the other two variants so only the hero view stays. The buff stats are divided by 10
     * as floats, so a stat of 25 shows 2.5. The rename to selectDefenseHero#slot is what
     * addSelectListeners looks up.
     */
    private void fillHeroSlot(Hero hero, int slot, ContainerElement container) {
        container.removeChild("emptyDefenseHero");
        container.removeChild("lockedDefenseHero");

        UiBinder.bindHeroStatus(container.findGroup("heroItem"), hero, false, true);

        container.findSwitch("defenseTroopAmount").text =
                TextManager.getText("ui", "defense.strategy.hero.unit.amount", hero.getTroopCountForTier(slot - 1));

        container.findSwitch("apBuffAmount").text =
                TextManager.getText("ui", "defense.strategy.hero.buff", hero.getApStat() / 10.0f);
        container.findSwitch("hpBuffAmount").text =
                TextManager.getText("ui", "defense.strategy.hero.buff", hero.getHpStat() / 10.0f);

        String buffTypeIcon = hero.getData().type.getIconPath();
        container.findJoint("apBuffTypeIcon").file = buffTypeIcon;
        container.findJoint("hpBuffTypeIcon").file = buffTypeIcon;

        container.name = String.format("selectDefenseHero#%d", slot);
    }

    /**
     * Slot 1 gets its own empty message, and every later slot shares the secondary one.
     */
    private void fillEmptyHeroSlot(int slot, ContainerElement container) {
        container.removeChild("existsDefenseHero");
        container.removeChild("lockedDefenseHero");

        container.findSwitch("emptyMessage").text = slot == 1 ? TextManager.getText("ui", "defense.strategy.hero.empty") :
                TextManager.getText("ui", "defense.strategy.secondary.hero.empty");
        container.name = String.format("selectDefenseHero#%d", slot);
    }

    /**
     * Shows the wall level CityStats gives for this slot. The container is not renamed, so no
     * select listener can be attached to it.
     */
    private void fillLockedHeroSlot(int slot, ContainerElement container) {
        container.removeChild("existsDefenseHero");
        container.removeChild("emptyDefenseHero");

        int wallLv = CityStats.getWallThreshold(slot);
        container.findSwitch("unlockWallLevel").text =
                TextManager.getText("ui", "defense.strategy.hero.locked", wallLv);
    }

    /**
     * The priority list holds four tier numbers in order; position i moves group tier#N to x = 69
     * + (i - 1) * 116. Example: [3, 1, 4, 2] places tier#3 at 69, tier#1 at 185, tier#4 at 301 and
     * tier#2 at 417.
     */
    private void bindTroopTier(TroopType in, ContainerElement coy) {
        DefenseSettings strategy = strategies.get(in);
        coy.findJoint("troopTypeIcon").file = in.getIconPath();

        ContainerElement priorityContainer = coy.findGroup("priorityContainer");
        for (int i = 1; i <= 4; i++) {
            priorityContainer.findGroup(String.format("tier#%d", strategy.getTierPriority().get(i - 1))).x =
                    69 + (i - 1) * 116;
        }
    }


    /**
     * Sliders must exist before refreshSliderValues looks them up again to attach scrolling.
     */
    private void bindEvents() {
        addSelectListeners();

        initSliders();

        addDetermineListener();

        refreshSliderValues();

        refreshStage();
    }

    /**
     * isSlotLocked is tier < slot, so once one slot is locked every higher slot is too, and the
     * loop can stop there. An occupied slot opens the dismiss dialog, and an empty slot gets
     * DefenderGrantHandler.
     */
    private void addSelectListeners() {
        for (int i = 1; i <= maxHeroSlots; i++) {
            if (isSlotLocked(i)) {
                break;
            }
            Actor actor = findActor(String.format("selectDefenseHero#%d", i));
            if (hasDefender(i)) {
                actor.addListener(new DismissDefenderListener(this, defenders.get(i - 1), i));
            } else {
                actor.addListener(new DefenderGrantHandler(this, i));
            }
        }
    }

    private void initSliders() {
        sliders = new HashMap<>();
        bindTroopSlider(TroopType.SIEGE, "siegeStrategyEstablisher");
        bindTroopSlider(TroopType.MELEE, "meleeStrategyEstablisher");
        bindTroopSlider(TroopType.RIDER, "riderStrategyEstablisher");
        bindTroopSlider(TroopType.RANGED, "rangedStrategyEstablisher");
    }

    private void addDetermineListener() {
        (findActor("determineStrategy")).addListener(new DetermineStrategyListener(this));
    }

    /**
     * Does not change slider values; it only hooks each slider to the lifecycle's scroll pane. It
     * is skipped when there is no lifecycle, and onCreate calls it again.
     */
    private void refreshSliderValues() {
        syncSlider("meleeStrategyEstablisher");
        syncSlider("rangedStrategyEstablisher");
        syncSlider("riderStrategyEstablisher");
        syncSlider("siegeStrategyEstablisher");
    }

    /**
     * The libGDX Slider clamps setValue to its range, so the weight is read back. For example, a
     * stored 500 with armyScale 300 becomes 300. The change listener is added after setValue, so
     * this initial value does not set changed or trigger a rebalance.
     */
    private void bindTroopSlider(TroopType troopType, String componentTag) {
        Group strategyEstablisher = (Group) findActor(componentTag);
        Group weightSlider = (Group) strategyEstablisher.findActor("troopCountContainer");
        int weight = strategies.get(troopType).getWeight();
        Slider slider = (Slider) weightSlider.findActor("slider");
        UiBinder.bindSliderControls(weightSlider, "slider", "decrease", "increase", "amount");
        slider.setRange(0, armyScale);
        slider.setValue(weight);
        strategies.get(troopType).setWeight((int) slider.getValue());
        slider.addListener(new TroopSliderListener(this, troopType));
        Button changeTierPriority = (Button) strategyEstablisher.findActor("changeTierPriority");
        changeTierPriority.addListener(new ConfirmGrantListener(this, troopType));
        sliders.put(troopType, slider);
    }

    private void syncSlider(String troopTypeGroupName) {
        Group strategyEstablisher = (Group) findActor(troopTypeGroupName);
        Group weightSlider = (Group) strategyEstablisher.findActor("troopCountContainer");
        Slider slider = (Slider) weightSlider.findActor("slider");
        // Without a lifecycle there is no scroll pane to bind, so the slider is left as it is.
        if (getLifecycle() != null) {
            UiHelper.bindSliderToScroll(slider, getLifecycle().getScrollPane());
        }
    }

    /**
     * Layout runs only once the pane is attached to a parent.
     */
    private void refreshStage() {
        if (getParent() != null) {
            UiHelper.layoutInScrollPane(this);
        }
    }

    /**
     * Example: wall tier 2 unlocks slots 1 and 2 and locks slot 3.
     */
    private boolean isSlotLocked(int slot) {
        return CityStats.getWallTier(city) < slot;
    }

    /**
     * The bounds check covers a list shorter than the slot count, and the null check covers a
     * dismissed slot.
     */
    private boolean hasDefender(int slot) {
        return !isSlotLocked(slot) && (slot - 1 < defenders.size()) && defenders.get(slot - 1) != null;
    }

    /**
     * Pads with nulls so index slot - 1 exists; an empty list with slot 3 becomes [null, null,
     * hero].
     */
    void setDefender(int slot, Hero hero) {
        while (defenders.size() <= slot - 1) {
            defenders.add(null);
        }
        defenders.set(slot - 1, hero);
        changed = true;
    }

    /**
     * Returns true only when the data was written. On rejection an alert is shown, nothing reaches
     * the city, and changed stays set.
     */
    final boolean saveStrategy() {
        boolean success = false;
        int weightSum = 0;
        for (DefenseSettings settings : strategies.values()) {
            weightSum += settings.getWeight();
        }
        // Example: armyScale 1000 with weights 400, 300, 200 and 200 sums to 1100 and is rejected.
        if (armyScale < weightSum) {
            Dialog.alert(TextManager.getText("ui", "defense.strategy.over.weight.message"))
                    .show(getStage());
        } else {
            for (Map.Entry<TroopType, DefenseSettings> entry : strategies.entrySet()) {
                city.setStrategy(entry.getKey(), entry.getValue());
            }
            // Null slots are skipped, so the saved id list closes gaps; [null, heroB] saves only
            // heroB, which lands in slot 1 after the next reload.
            ArrayList<Integer> defenderHeroIds = new ArrayList<>();
            for (Hero hero : defenders) {
                if (hero != null) {
                    defenderHeroIds.add(hero.getId());
                }
            }
            city.setDefenderHeroIds(defenderHeroIds);
            PlayerActions.updateDefenseStrategy();
            Toast2.show(TextManager.getText("ui", "defense.strategy.updated"));
            clearChanged();
            success = true;
        }
        return success;
    }

    public boolean isChanged() {
        return changed;
    }

    public void clearChanged() {
        changed = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs again here so sliders built before a lifecycle existed get their scroll binding.
        refreshSliderValues();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A requested refresh is handled once, when the pane starts.
        if (needsRefresh) {
            rebuild();
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
