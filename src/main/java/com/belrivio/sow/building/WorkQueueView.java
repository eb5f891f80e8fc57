/*
 * Builds the city's work queue panel. Each kind of work gets a header with used over total slots,
 * followed by one row per job or free slot, and each row is backed by a BuildingAction. initialize
 * loads the layout, builds the rows and subscribes to eight game events, and any of those events
 * rebuilds every row from scratch. Rows are first stacked as layout nodes in the contents
 * container and then turned into actors. attachEntryActions then finds each row actor by its
 * action's key to hook up progress and buttons. The view unsubscribes when it leaves the stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.OnCompleteAction;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.gameplay.action.BuildingAction;
import com.belrivio.sow.gameplay.action.ConstructionAction;
import com.belrivio.sow.gameplay.action.CraftAction;
import com.belrivio.sow.gameplay.action.EmptyMarchAction;
import com.belrivio.sow.gameplay.action.EmptyMinisterAction;
import com.belrivio.sow.gameplay.action.HospitalizationAction;
import com.belrivio.sow.gameplay.action.MarchAction;
import com.belrivio.sow.gameplay.action.MinisterAction;
import com.belrivio.sow.gameplay.action.StudyAction;
import com.belrivio.sow.gameplay.action.TrainAction;
import com.belrivio.sow.gameplay.action.TreatmentAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;

public class WorkQueueView extends Group implements GameEventListener {
    /**
     * Captured once in the constructor; every later rebuild reads this same City object.
     */
    City gameModel;
    /**
     * Holds the actions in the order their rows were added. attachEntryActions walks this list to
     * wire each row actor, and rebuildQueue empties it first.
     */
    private ArrayList<BuildingAction> queueItems;
    private RootLayout queueLayout;
    private UiNode widgetTemplate;
    private Group widgetGroup;
    private boolean initialized;

    public WorkQueueView() {
        gameModel = PlayerActions.getCity();
        queueItems = new ArrayList<BuildingAction>();
    }

    /**
     * The rows need the layout nodes and widgetGroup from loadLayout. Listeners go last so that no
     * event can trigger a rebuild before the layout exists.
     */
    public void initialize() {
        loadLayout();
        rebuildQueue();
        registerListeners();
    }

    private void loadLayout() {
        queueLayout = UiHelper.getLayout("ui/queue/queue.json");
        // widgetTemplate is kept for createGroup, which turns the assembled row nodes into actors
        // on each rebuild.
        widgetTemplate = queueLayout.findChild("widget");
        queueLayout.layout(this);
        widgetGroup = (Group) findActor("widget");
    }

    final void rebuildQueue() {
        // The old row actors are dropped together with the TimedCollectAction and OnCompleteAction
        // attached to their group.
        queueItems.clear();
        widgetGroup.clearChildren();

        ContainerElement container = (ContainerElement) queueLayout.findChildAs("contents", ContainerElement.class);
        // The contents node belongs to the layout kept in queueLayout, so its height and children
        // must be reset here; otherwise each rebuild would stack new rows after the old ones.
        container.height = 0;
        container.children = new ArrayList<UiNode>();
        Group group = buildQueueEntries(container);
        widgetGroup.addActor(group);
        UiHelper.layoutInScrollPane(group);
        // This must come after the group is added under widgetGroup, because attachEntryActions
        // looks rows up with this view's findActor.
        attachEntryActions(group);
    }

    private Group buildQueueEntries(ContainerElement container) {
        // Single-slot queues show 1/1 while active and 0/1 when idle, and each gets exactly one
        // row whether active or not.
        addHeader(container,
                TextManager.getText("ui", "work.train"),
                gameModel.training.isActive() ? 1 : 0,
                1);
        addEntry(container, new TrainAction(gameModel.training, BootcampType.BARRACK));

        addHeader(container,
                TextManager.getText("ui", "work.trainWall"),
                gameModel.wallTraining.isActive() ? 1 : 0,
                1);
        addEntry(container, new TrainAction(gameModel.wallTraining, BootcampType.WALL));

        addHeader(container,
                TextManager.getText("ui", "work.construct"),
                gameModel.construction.isActive() ? 1 : 0,
                1);
        addEntry(container, new ConstructionAction(gameModel.construction));

        addHeader(container,
                TextManager.getText("ui", "work.study"),
                gameModel.study.isActive() ? 1 : 0,
                1);
        addEntry(container, new StudyAction(gameModel.study));

        addHeader(container,
                TextManager.getText("ui", "work.craft"),
                gameModel.getCraft().isActive() ? 1 : 0,
                1);
        addEntry(container, new CraftAction(gameModel.getCraft()));

        addHeader(container,
                TextManager.getText("ui", "work.treat"),
                gameModel.treatment.isActive() ? 1 : 0,
                1);
        // Treatment rows appear only when someone is hospitalized: the running treatment comes
        // first, then one row per hero id with a positive count. With nobody hospitalized the
        // treatment header stands alone, even if treatment is active.
        if (gameModel.getHospitalized().size() > 0) {
            if (gameModel.treatment.isActive())
                addEntry(container, new TreatmentAction(gameModel.treatment));
            for (int heroId : gameModel.getHospitalized().keySet()) {
                if (gameModel.getHospitalizedCount(heroId) > 0)
                    addEntry(container, new HospitalizationAction(gameModel, heroId));
            }
        }

        addHeader(container,
                TextManager.getText("ui", "work.march"),
                gameModel.getMarchCount(),
                gameModel.getMaxMarches());
        if (gameModel.hasMarches()) {
            for (March march : gameModel.getMarches()) {
                addEntry(container, new MarchAction(gameModel, march));
            }
        }
        // A free-slot row is added only while marches are below the maximum. At 3 of 3 the section
        // ends with the last march; at 1 of 3 it shows one march and a single free row.
        if (gameModel.getMarchCount() < gameModel.getMaxMarches()) {
            addEntry(container, new EmptyMarchAction());
        }

        // The minister limit comes from CityStats.getKnightHallEffect2. With limit 2 and 1
        // minister assigned, the header reads 1/2 and one free row follows the assigned minister.
        int limit = CityStats.getKnightHallEffect2(gameModel);
        addHeader(container,
                TextManager.getText("ui", "work.minister"),
                gameModel.getMinisterCount(),
                limit);
        for (Hero minister : gameModel.getMinisters()) {
            addEntry(container, new MinisterAction(minister));
        }
        if (limit > gameModel.getMinisterCount()) {
            addEntry(container, new EmptyMinisterAction());
        }

        return container.createGroup(widgetTemplate);
    }

    private void addHeader(ContainerElement container, String title, int used, int total) {
        UiNode header = UiHelper.getGroup("ui/queue/header.json");
        LabelElement labelElement = header.findSwitch("header");
        // Renders a title with 2 and 3 as "title (2/3)". MessageFormat uses locale grouping for
        // numbers, so 1000 would show as 1,000.
        labelElement.setText(MessageFormat.format("{0} ({1}/{2})", title, used, total));
        mergeRow(container, header);
    }

    private UiNode createEntryRow(BuildingAction action) {
        // Picks one visible button per row. MinisterAction gets dismissButton, a shortenable
        // action freeShortenButton, a non-cancellable one startButton, and any other
        // shortenButton. The flag cancel controls freeShortenButton.
        boolean cancel = false;
        boolean shorten = false;
        boolean start = false;
        boolean dismiss = false;
        String actionButtonName = null;
        if (action instanceof MinisterAction) {
            actionButtonName = "dismissButton";
            dismiss = true;
            cancel = false;
        } else if (action.isShortenable()) {
            actionButtonName = "freeShortenButton";
            start = false;
            shorten = false;
            cancel = true;
        } else if (!action.isCancellable()) {
            actionButtonName = "startButton";
            start = true;
            shorten = false;
            cancel = false;
        } else if (action.isCancellable()) {
            actionButtonName = "shortenButton";
            shorten=true;
            cancel = false;
        }

        UiNode entry = UiHelper.getGroup("ui/queue/progress.json");
        entry.findChild("startButton").visible = start;
        entry.findChild("shortenButton").visible = shorten;
        entry.findChild("dismissButton").visible =  dismiss;
        entry.findChild("freeShortenButton").visible = cancel;
        // Renaming the chosen button lets addEntry and attachEntryActions find it without knowing
        // which kind was picked; the hidden buttons keep their own names.
        entry.findChild(actionButtonName).name = "actionButton";
        // The row is named by the action's key so attachEntryActions can find its actor; two
        // actions sharing a key would resolve to the same row.
        entry.name = action.getKey();

        return entry;
    }

    private void addEntry(UiNode container, BuildingAction action) {
        UiNode entry = createEntryRow(action);

        TextButtonElement actionButtonElement = entry.findSlot("actionButton");
        // Active rows get a description, a gauge filled to getProgress and a duration label. The
        // gauge image marks the kind: gauge_002 for hospitalized heroes, gauge_005 for shortenable
        // work and gauge_001 otherwise.
        if (action.isActive()) {
            LabelElement message = entry.findSwitch("message");

            ProgressBarElement progress = (ProgressBarElement) entry.findChildAs("gauge", ProgressBarElement.class);
            // March rows relabel the button with the march dialog text. Hospitalization rows leave
            // isDisabled as the template set it, unlike the other branches.
            if (action instanceof MarchAction) {
                actionButtonElement.text = TextManager.getText("ui", "march.dialog.show");
                actionButtonElement.isDisabled = false;
            } else if (action instanceof HospitalizationAction) {
                progress.bar.file = "images/etc/gauge_002.png";
            } else if (action.isShortenable()) {
                progress.bar.file = "images/etc/gauge_005.png";
                actionButtonElement.isDisabled = false;
            } else {
                progress.bar.file = "images/etc/gauge_001.png";
                actionButtonElement.isDisabled = false;
            }

            message.setText(action.describe());
            progress.progress = action.getProgress();
            progress.setLabelText(TextFormatter.formatDuration(action.getDuration()));
        } else {
            // Inactive rows get an empty message and an empty gauge at half opacity, and their
            // button keeps its template state.
            LabelElement message = entry.findSwitch("message");
            message.setText("");
            ProgressBarElement progress = (ProgressBarElement) entry.findChildAs("gauge", ProgressBarElement.class);
            progress.alpha = 0.5f;
            progress.progress = 0;
        }
        mergeRow(container, entry);
        queueItems.add(action);
    }

    private void mergeRow(UiNode container, UiNode row) {
        // Stacks rows by offsetting each one by the heights already added. A 40-high header
        // followed by a 100-high row puts the row at its own y plus 40 and leaves the container
        // 140 high.
        row.y += container.height;
        container.height += row.height;
        container.addChild(row);
    }

    private void attachEntryActions(Group group) {
        for(BuildingAction action : queueItems) {
            // Relies on createEntryRow having named the row after this same key.
            Group entry = (Group) findActor(action.getKey());
            ProgressBar2 progress = (ProgressBar2) entry.findActor("gauge");
            StyledTextImage message = (StyledTextImage) entry.findActor("message");
            // Each row actor runs its own TimedCollectAction over the row's gauge and message, so
            // the action is dropped with the row on the next rebuild.
            entry.addAction(new TimedCollectAction(action, progress, message));
            Actor button = entry.findActor("actionButton");
            if(button != null) {
                button.addListener(new BuildingClickListener(this, action));
            }
            // One OnCompleteAction per queued action is added to the shared group, not to the row,
            // and each is paired with a PanelCloseAction for this view.
            group.addAction(new OnCompleteAction(action, new PanelCloseAction(this)));
        }
    }

    @Override
    protected void setStage(Stage stage) {
        // Removal from the stage calls setStage(null), and unsubscribing then keeps events from
        // rebuilding a detached view.
        if (stage == null)
            unregisterListeners();
        super.setStage(stage);
    }

    private void registerListeners() {
        // initialized makes repeat calls do nothing, so this view is never added twice for the
        // same event.
        if (!initialized) {
            GameServices.getResourceManager().addListener(GameEvent.HeroTreated, this);
            GameServices.getResourceManager().addListener(GameEvent.StudyUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.TrainUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.TrainWallUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.MarchUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.TreatmentUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.ConstructionUpdated, this);
            GameServices.getResourceManager().addListener(GameEvent.CraftUpdated, this);
            initialized = true;
        }
    }

    private void unregisterListeners() {
        // Guarded by initialized, so a view that never subscribed skips the removal calls.
        if (initialized) {
            GameServices.getResourceManager().removeListener(GameEvent.HeroTreated, this);
            GameServices.getResourceManager().removeListener(GameEvent.StudyUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.TrainUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.TrainWallUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.MarchUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.TreatmentUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.ConstructionUpdated, this);
            GameServices.getResourceManager().removeListener(GameEvent.CraftUpdated, this);
        }
    }

    @Override
    public void onEvent(GameEvent event, Object sender) {
        // Every subscribed event, whatever its type or sender, rebuilds all rows and discards the
        // existing row actors and their actions.
        rebuildQueue();
    }
}
