/*
 * Detail pane for training one troop type at either the barracks or the wall, chosen by the
 * barracks flag given to setup. refresh discards the current actors and actions, rebuilds the
 * layout from JSON templates, then wires the progress timer, the troop count selector, the cost
 * panel, the work buttons and a TrainProgressAction that keeps the selector cap and the cost panel
 * current. The selector is given this view as its gameplay listener, and that onEvent recomputes
 * the work buttons from the selected count. While open, the view also listens for training and
 * troop events and rebuilds itself on them.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.gameplay.action.TrainAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.CostPanel;
import com.belrivio.sow.ui.actions.WorkButtons;
import com.belrivio.sow.building.TroopSelectWidget;
import com.belrivio.sow.widgets.PressableButton;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class TrainDetailView extends PaneGroup implements GameEventListener, com.belrivio.sow.gameplay.GameEventListener {
    private UiNode callback;
    City city;
    private WorkButtons buttonBar;
    /**
     * True for barracks training, false for wall training; it picks the task, the subscribed event
     * and the PlayerActions calls.
     */
    boolean barracks;
    /**
     * Recreated on each refresh and updated by TrainProgressAction.
     */
    CostPanel resourceBar;
    private int reducedCost;
    private Player state;
    Troop troop;
    /**
     * Either city.training or city.wallTraining, fixed in setup.
     */
    private TrainingTask troopPlan;
    /**
     * Replaced on every refresh; the start and instant handlers read the chosen count from it.
     */
    TroopSelectWidget troopSelector;

    /**
     * troopPlan is chosen here once, so a view cannot switch between barracks and wall after
     * setup.
     */
    public void setup(City city, Troop troop, UiNode callback, boolean barracks) {
        this.city = city;
        this.state = city.getOwner();
        this.troop = troop;
        this.callback = callback;
        this.barracks = barracks;
        this.troopPlan = barracks ? city.training : city.wallTraining;
        refresh();
    }

    final void refresh() {
        boolean current;
        ContainerElement container = UiHelper.getGroup("ui/detailTrain.json");
        ContainerElement buttons = UiHelper.getGroup("ui/workButton.json");
        // current is true when the chosen task's troop id equals this troop's id.
        if (this.troopPlan.getTroopId() == troop.getId()) {
            current = true;
        } else {
            current = false;
        }
        UiBinder.bindWorkActions(this.city, buttons, this.troop, 0, this.city.getTrainSpeed(), current, "train");
        UiBinder.layoutWorkConditions(container, this.city, this.troop, current ? 10.0f : 0.0f);
        ContainerElement buttonContainer = (ContainerElement) container.findChildAs("buttons", ContainerElement.class);
        // Same offsets as the study pane: when current, the buttons move down by 60 and the
        // conditions are laid out with an offset of 10.
        buttonContainer.y += current ? 60.0f : 0.0f;
        buttonContainer.addChild(buttons);
        // clear removes the previous children, actions and listeners before the new layout is
        // applied, so repeated refreshes do not stack timers or progress actions.
        clear();
        if (!current) {
            container.removeChild("progress");
        }
        // With no troops of this type in the city, the dismiss control is removed and the
        // container shrinks by 120.
        if (this.city.getTroopCount(this.troop.getId()) == 0) {
            container.removeChild("dismissTroops");
            container.height -= 120.0f;
        }
        // Creates the actors on this view; every findActor call below depends on it.
        container.applyToContainer(this.callback, this);
        Group p = (Group) findActor("progress");
        if (p != null) {
            ProgressBar2 progressBar = (ProgressBar2) p.findActor("gauge");
            StyledTextImage timeLabel = (StyledTextImage) p.findActor("message");
            // The timer watches the task that matches the barracks flag; this runs only for the
            // current troop, since progress was removed otherwise.
            TrainAction action = this.barracks ? new TrainAction(this.city.training, BootcampType.BARRACK) : new TrainAction(this.city.wallTraining, BootcampType.WALL);
            addAction(new TimedCollectAction(action, progressBar, timeLabel));
        }
        ContainerElement troopContainer = (ContainerElement) container.findChildAs("troopSelectItemContainer", ContainerElement.class);
        this.troopSelector = new TroopSelectWidget();
        // The initial cap is how many the city can afford at the reduced cost. It is overwritten
        // by TrainProgressAction on every tick.
        this.troopSelector.createFromFile(troopContainer, this.troop, this.city.getAffordableCount(troop.cost, TrainingTask.computeCostReduction(this.city, this.troop)), this);
        ((Group) findActor("troopSelectItemContainer")).addActor(this.troopSelector);
        // getLifecycle can be null during the first refresh from setup. onCreate attaches the
        // scroll pane then.
        if (getLifecycle() != null) {
            this.troopSelector.attachScrollPane(getLifecycle().getScrollPane());
        }
        this.reducedCost = this.city.getSkillValue(HeroSkill.REDUCE_TRAIN_COST);
        // CostPanel and WorkButtons wrap groups from the new layout, so they are recreated on
        // every refresh.
        this.resourceBar = new CostPanel((Group) findActor("resourceFrame"));
        this.buttonBar = new WorkButtons((Group) findActor("buttons"));
        setupButtons();
        // Added after clear, so one TrainProgressAction runs per refresh.
        addAction(new TrainProgressAction(this));
        Actor dismissButton = findActor("dismissTroops");
        // The dismiss button exists only when the city holds troops of this type.
        if (dismissButton != null) {
            dismissButton.addListener(new TrainDismissListener(this));
        }
    }

    private void setupButtons() {
        ((PressableButton) findActor("startButton")).setTarget(SoundCue.TRAIN);
        findActor("startButton").addListener(new TrainStartListener(this));
        findActor("shortenButton").addListener(new TrainShortenListener(this));
        findActor("instantButton").addListener(new TrainInstantListener(this));
        findActor("cancelButton").addListener(new TrainCancelListener(this));
    }

    /**
     * Gameplay listener callback registered with the troop selector in refresh; it prices the
     * selected count with TrainingTask.calculateCost and updates the buttons, passing true for the
     * idle flag when the task is not active and marking the troop current when the task's troop id
     * matches.
     */
    @Override
    public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
        int count = this.troopSelector.getCount();
        ResourceCost cost = TrainingTask.calculateCost(this.city, this.troop, count);
        this.buttonBar.updateWorkButtons(this.state, cost, this.troop.getRequirement(), !this.troopPlan.isActive(), this.city.getTrainSpeed(), this.troopPlan.getTroopId() == this.troop.getId(), "train");
    }

    @Override
    public String getTitle() {
        return this.troop.getTitle();
    }

    /**
     * Subscribes to the update event of its own task type plus TroopChanged; onClose must remove
     * the same pair, chosen by the same flag.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.troopSelector.attachScrollPane(getLifecycle().getScrollPane());
        if (this.barracks) {
            GameServices.getResourceManager().addListener(GameEvent.TrainUpdated, this);
        } else {
            GameServices.getResourceManager().addListener(GameEvent.TrainWallUpdated, this);
        }
        GameServices.getResourceManager().addListener(GameEvent.TroopChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        if (this.barracks) {
            GameServices.getResourceManager().removeListener(GameEvent.TrainUpdated, this);
        } else {
            GameServices.getResourceManager().removeListener(GameEvent.TrainWallUpdated, this);
        }
        GameServices.getResourceManager().removeListener(GameEvent.TroopChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object object) {
        // Task updates always rebuild. TroopChanged must carry an Integer troop id and rebuilds
        // only for this troop, so id 5 rebuilds a view for troop 5 and leaves others unchanged.
        switch (event) {
            case TrainUpdated:
            case TrainWallUpdated:
                refresh();
                if (getParent() != null) {
                    UiHelper.layoutInScrollPane(this);
                    return;
                }
                return;
            case TroopChanged:
                int troopId = ((Integer) object).intValue();
                if (troopId == this.troop.getId()) {
                    refresh();
                    if (getParent() != null) {
                        UiHelper.layoutInScrollPane(this);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
