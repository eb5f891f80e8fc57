/*
 * Shows the info pane for the building in one slot of a city. setup stores the city and slot, then
 * builds the header and tabs, and createPage supplies a ConstructionDialog for the first page.
 * While the pane is open, it listens for building-change and construction-update events and
 * refreshes its title when they concern this slot. setup must run before the pane is created,
 * because the title, subtitle, tutorial hook and event checks all read cityModel and slotIndex.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.panels.ConstructionDialog;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class BuildingInfoPanel extends TabbedPane implements GameEventListener {

    protected City cityModel;
    protected int slotIndex;

    public BuildingInfoPanel() {

    }

    /**
     * Requires the slot to hold a building. getBuildingTitle is the only accessor here that
     * tolerates an empty slot.
     */
    public BuildingType getBuildingType() { return getBuilding().getType(); }
    protected Building getBuilding() { return cityModel.getBuilding(slotIndex); }

    private String getBuildingTitle() {

        Building b = getBuilding();
        return b != null ? b.getTitle() : null;
    }

    private String getSubtitle() {

        String postfix = null;

        // Maps each building type to the lowercase key used as the subtitle, e.g. KNIGHT_HALL
        // gives knighthall. A type not listed here leaves the result null.
        switch (getBuildingType()) {
        case ACADEMY:
            postfix = "academy";
            break;
        case ARMORY:
            postfix = "armory";
            break;
        case BARRACK:
            postfix = "barrack";
            break;
        case EMBASSY:
            postfix = "embassy";
            break;
        case FARM:
            postfix = "farm";
            break;
        case FORGE:
            postfix = "forge";
            break;
        case FORTRESS:
            postfix = "fortress";
            break;
        case HOSPITAL:
            postfix = "hospital";
            break;
        case HOUSE:
            postfix = "house";
            break;
        case KNIGHT_HALL:
            postfix = "knighthall";
            break;
        case LUMBER_MILL:
            postfix = "lumbermill";
            break;
        case MINE:
            postfix = "mine";
            break;
        case MUSTER_FIELD:
            postfix = "musterfield";
            break;
        case QUARRY:
            postfix = "quarry";
            break;
        case STABLE:
            postfix = "stable";
            break;
        case STORAGE:
            postfix = "storage";
            break;
        case TAVERN:
            postfix = "tavern";
            break;
        case WALL:
            postfix = "wall";
            break;
        case WATCHTOWER:
            postfix = "watchtower";
            break;
        }

        return postfix;
    }

    public void setup(City cityModel, int slotIndex, String... extraTabs) {

        this.cityModel = cityModel;
        this.slotIndex = slotIndex;

        PaneBuilder b = new PaneBuilder(this, PaneButtonType.COIN);
        b.setSubtitle(getSubtitle());
        b.setTitle(getBuildingTitle());

        // With no extra tabs the pane gets no tab bar. With extras, the building-info tab is
        // inserted first so it becomes page 0, e.g. setup(city, 3, "A") gives the tabs building
        // info and A.
        if (extraTabs.length > 0) {
            b.addTab(TextManager.getText("ui", "tab.buildingInfo"));
            for (String tab : extraTabs) {
                b.addTab(tab);
            }
        }

        b.build(this);
    }

    @Override
    public Page createPage(int page) {

        Page panel = null;

        // Only page 0 is built here. Any other index returns null from this method.
        if (page == 0) {
            ConstructionDialog uc = new ConstructionDialog();
            uc.setupUpgrade(cityModel, slotIndex, getPage());
            panel = uc;

        }

        return panel;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tells the tutorial which menu opened, using the tutorial type derived from the building
        // type.
        TutorialManager.onMenuEvent(TutorialType.fromBuildingType(getBuildingType()));

        // Listeners are added on create and removed in onClose in matching pairs, so a closed pane
        // stops refreshing its title.
        GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.ConstructionUpdated, this);
    }

    @Override
    public void onClose() {
        super.onClose();

        GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.ConstructionUpdated, this);
    }

    @Override
    public void onEvent(GameEvent event, Object value) {
        super.onEvent(event, value);

        // BuildingChanged compares the value by reference with the slot's current building.
        // ConstructionUpdated carries the slot index as an Integer, so a value of 4 refreshes only
        // the pane for slot 4. Any other event delivered here refreshes the title unconditionally.
        switch (event) {
        case BuildingChanged:
            if (cityModel.getBuilding(slotIndex) == value)
                setTitle(getBuildingTitle());
            break;
        case ConstructionUpdated:
            if (((Integer) value).intValue() == slotIndex)
                setTitle(getBuildingTitle());
            break;
        default:
            setTitle(getBuildingTitle());
            break;
        }
    }
}
