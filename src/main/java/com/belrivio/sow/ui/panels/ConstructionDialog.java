/*
 * Detail pane for constructing or upgrading a building at a city slot. setupBuilding and
 * setupUpgrade store the city, slot and mode, then call refresh. refresh rebuilds the whole pane
 * from JSON templates, takes its state from the city's current construction, adds progress actions
 * and binds the buttons. onCreate subscribes to building and construction events and onClose
 * removes both subscriptions. onEvent uses these events to refresh, dismiss, or reopen the slot
 * through Navigator.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.tile.TileState;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.widgets.PressableButton;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

public class ConstructionDialog extends PaneGroup implements GameEventListener {
    /**
     * Slot index in the city. building is re-read from this slot whenever it is null.
     */
    int buildingIndex;
    Building building;
    City city;

    private boolean upgrade;
    /**
     * The building whose stats are shown: its next level when upgrading, otherwise building
     * itself.
     */
    Building displayBuilding;
    private UiNode container;

    public ConstructionDialog setupBuilding(City city, Building building, int buildingIndex, UiNode container) {
        return configure(city, building, buildingIndex, false, container);
    }

    public ConstructionDialog setupUpgrade(City city, int index, UiNode container) {
        return configure(city, null, index, true, container);
    }

    private ConstructionDialog configure(City city, Building building, int buildingIndex, boolean upgrade, UiNode container) {
        this.city = city;
        this.building = building;
        this.buildingIndex = buildingIndex;
        this.upgrade = upgrade;
        this.container = container;

        refresh();
        return this;
    }

    final void refresh() {
        // A cached building is kept. After an upgrade, onEvent nulls it so that the new level is
        // read here.
        building = building != null ? building : city.getBuilding(buildingIndex);
        displayBuilding = upgrade ? building.getNextLevel() : building;

        // allocated means the city's construction slot is this index. finished needs an active
        // construction with a remaining time of at most 300, so 300 counts and 301 does not.
        boolean allocated = city.construction.slotId == buildingIndex, close;
        boolean finished = city.construction.isActive() && city.construction.getRemainingTime() <= 300;

        ContainerElement workCtrl = UiHelper.getGroup("ui/detailConstruction.json");
        ContainerElement actionButtons = UiHelper.getGroup("ui/workButton.json");

        // An allocated destruct construction takes precedence over upgrade, and upgrade takes
        // precedence over construct.
        String mode = (allocated && city.construction.isDestruct()) ? "destruction" : upgrade ? "upgrade" : "construct";
        UiBinder.bindWorkActionsExtended(city, actionButtons, displayBuilding, 1, city.getConstructSpeed(), allocated, finished, mode);

        ContainerElement buttonsNode = workCtrl.findChildAs("buttons", ContainerElement.class);
        buttonsNode.y += allocated ? 60 : 0;
        buttonsNode.addChild(actionButtons);

        workCtrl.findJoint("icon").file = building.getImagePath();

        // An upgrade shows the current description against the next level's. A new construction
        // shows "-" against the building's own description.
        String effect = upgrade ? building.getDescription() : "-";
        String nextLifeEffect = upgrade ? building.getNextLevelDesc() : building.getDescription();

        workCtrl.findSwitch("currentEffect").setText(effect);
        workCtrl.findSwitch("nextEffect").setText(nextLifeEffect);

        UiBinder.layoutWorkConditions(workCtrl, city, displayBuilding, allocated ? 10 : 0);

        // The destruction duration shown is half this value under integer division, so 601 gives
        // 300.
        int secondDuration = CommonUtils.multiplyDivideCeil(building.getBuildTime(), ResourceCost.TIME_RESOLUTION, city.getConstructSpeed());

        workCtrl.findSwitch("destructionDuration").setText(TextFormatter.formatDuration(secondDuration / 2));

        // readjust dimension and destroy destruction pane if not relevant
        close = !upgrade || city.construction.isActive() || !building.hasWorkers();
        // The frame stays only for an upgrade of a building that has workers while no construction
        // is active anywhere in the city.
        if (close) {
            workCtrl.height -= 143;
            workCtrl.removeChild("destructionFrame");
        }

        // A finished construction swaps the gauge bar image. When this slot isn't allocated, the
        // progress group is removed instead.
        if (allocated) {
            if (finished) {
                ProgressBarElement ntr = (ProgressBarElement) workCtrl.findChildAs("gauge", ProgressBarElement.class);
                ntr.bar.file = "images/etc/gauge_005.png";
            }
        } else {
            // no need to display progress otherwise
            workCtrl.removeChild("progress");
        }

        // clear drops the previous refresh's actors, so each refresh rebuilds the pane and
        // bindButtons attaches listeners only to the new actors.
        clear();
        workCtrl.applyToContainer(container, this);

        // set up animation if the progress window exists
        if (allocated) {
            // TimedCollectAction drives the gauge and the message. While the construction isn't
            // finished, ConstructionProgressAction refreshes the pane once the same action reports
            // isShortenable.
            ConstructionAction trainAction = new ConstructionAction(city.construction);
            Group pg = (Group) findActor("progress");
            ProgressBar2 ntr = (ProgressBar2) pg.findActor("gauge");
            StyledTextImage message = (StyledTextImage) pg.findActor("message");
            addAction(new TimedCollectAction(trainAction, ntr, message));

            if (!finished) {
                addAction(new ConstructionProgressAction(this, trainAction));
            }
        }

        bindButtons();

        // Skipped while the dialog has no parent, as on a refresh made before it is attached.
        if (getParent() != null) {
            UiHelper.layoutInScrollPane(this);
        }
    }

    private void bindButtons() {
        // Each of these buttons must exist in the built pane, because findActor returns null for a
        // missing actor and calling addListener on null would throw.
        PressableButton button = (PressableButton) findActor("startButton");
        button.setTarget(SoundCue.CONSTRUCT);
        button.addListener(new TrainTroopsTapListener(this));

        findActor("instantButton").addListener(new ReinforceTapListener(this));

        findActor("purchaseButton").addListener(new UpgradeTapListener(this));

        findActor("shortenButton").addListener(new ShowDetailsTapListener(this));

        findActor("freeShortenButton").addListener(new CollectTapListener(this));

        findActor("cancelButton").addListener(new CancelConstructionTapListener(this));

        Actor destructionButton = findActor("destructionButton");
        if (destructionButton != null) {
            destructionButton.addListener(new DismissBuildingTapListener(this));
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Removes the same two subscriptions that onCreate adds, so a closed dialog stops
        // receiving events.
        GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.ConstructionUpdated, this);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.ConstructionUpdated, this);
    }

    @Override
    public String getTitle() {
        // building stays null until refresh first resolves it, and the base title covers that gap.
        return building != null ? building.getTitle() : super.getTitle();
    }

    @Override
    public void onEvent(GameEvent evt, Object data) {
        // data is the changed building, compared by identity. An upgrade pane refreshes with the
        // building re-read, and a construct pane reopens through Navigator.addBuilding.
        if (evt == GameEvent.BuildingChanged) {
            if (city.getBuilding(buildingIndex) == null) {
                getLifecycle().dismiss();
            } else if (city.getBuilding(buildingIndex) == data) {
                if (upgrade) {
                    building = null;
                    refresh();
                } else {
                    getLifecycle().dismiss();
                    Navigator.addBuilding(city, buildingIndex);
                }
            }
        } else if (evt == GameEvent.ConstructionUpdated) {
            // data is the slot index as an Integer. For other slots, the pane refreshes only once
            // no construction is active.
            if ((Integer) data == buildingIndex) {
                if (city.getBuilding(buildingIndex) == null) {
                    getLifecycle().dismiss();
                    Navigator.addBuilding(city, buildingIndex);
                } else {
                    refresh();
                }
            } else {
                if (!city.construction.isActive()) {
                    refresh();
                }
            }
        }
    }

    void runUnlessExiled(final Runnable actualAction) {
        // Confirmation is needed only when displayBuilding is a level 7 fortress and the map tile
        // state is PROTECTED. In that case actualAction is handed to Dialog.confirm rather than
        // run directly.
        if (displayBuilding.getType() == BuildingType.FORTRESS && displayBuilding.getLevel() == 7 && GameServices.getTaskManager().getMap().getTileState() == TileState.PROTECTED) {
            Dialog adlg = Dialog.confirm(
                    TextManager.getText("ui", "exile.from.protected.kingdom.title"),
                    TextManager.getText("ui", "exile.from.protected.kingdom.message"),
                    actualAction);
            adlg.show(getStage());
        } else {
            actualAction.run();
        }
    }
}
