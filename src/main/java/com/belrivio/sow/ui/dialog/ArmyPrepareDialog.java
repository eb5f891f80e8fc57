/*
 * Multi-step dialog that gathers a march's hero, troops, cargo and items and then hands the
 * finished selection on. setup picks the steps from the march type and builds each step's group
 * once into the steps list. showStep then swaps the current group into the content view. Each
 * picker writes into the shared selection through a small listener class, which calls back
 * refreshLoadCount, refreshResourceCount or updateTravelTime to update labels and enable or
 * disable Next. Next and Back move stepIndex through the list. Next on the last step dispatches
 * ARMY_SELECT_FINISHED with the selection to the listener given to setup and dismisses the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.actions.UnitFilter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ArmyPrepareDialog extends com.belrivio.sow.pane.Dialog {
    /**
     * Bit masks combined by stepFlags; each set bit makes setup build one step.
     */
    public static int FLAG_HERO_STEP = 0x01;
    public static int FLAG_TROOP_STEP = 0x02;
    public static int FLAG_ITEM_STEP = 0x04;
    public static int FLAG_RESOURCE_STEP = 0x08;
    /**
     * Package-visible so the pick listeners can write the hero, troop counts and cargo into it
     * directly; it is also the payload dispatched on finish.
     */
    com.belrivio.sow.gameplay.TroopLoad selection = new com.belrivio.sow.gameplay.TroopLoad();
    private com.belrivio.sow.widgets.StyledTextImage travelTimeLabel;
    private Group contentGroup;
    private Group heroStep;
    private Group troopStep;
    private Group itemStep;
    /**
     * Index into steps of the step on screen; Next, Back and tryDismiss move it by one at a time.
     */
    private int stepIndex;
    /**
     * Step groups in the order setup adds them (hero, troop, resource, item), leaving out any that
     * were not built.
     */
    private ArrayList<Group> steps = new ArrayList<>();
    /**
     * One listener instance is handed to every troop widget in buildTroopStep.
     */
    private GameEventListener troopListener = new TroopPickListener(this);
    com.belrivio.sow.widgets.LabelHolder nextButton;
    private com.belrivio.sow.common.model.march.MarchType armyType;
    private com.belrivio.sow.common.model.tile.TileType location;
    /**
     * Distance from the city to the target, set in buildItemStep and fed to the travel time
     * estimate.
     */
    private double travelDistance;
    private com.belrivio.sow.common.model.city.City owner;
    private CloseClickListener closeListener = new CloseClickListener(this);
    private BackClickListener backListener = new BackClickListener(this);
    private NextClickListener nextListener = new NextClickListener(this);
    private com.belrivio.sow.gameplay.GameEventListener armyListener;
    private com.belrivio.sow.widgets.StyledTextImage titleLabel;
    private com.belrivio.sow.widgets.StyledTextImage taxLabel;
    private Group resourceStep;
    private com.belrivio.sow.widgets.StyledTextImage loadCountLabel;
    private com.belrivio.sow.widgets.StyledTextImage troopCountLabel;
    private com.belrivio.sow.widgets.StyledTextImage resourceCountLabel;

    /**
     * Maps a march type to the steps it needs. SCOUT gets hero and item, TRANSPORT adds resource
     * to hero, troop and item, and ATTACK, CONQUER and REINFORCEMENT get hero, troop and item.
     * STATIONED and WITHDRAWAL throw GameException, so the dialog cannot be set up for them.
     */
    private int stepFlags(com.belrivio.sow.common.model.march.MarchType type) {
        int flags = 0;
        switch (type) {
            case ATTACK:
            case CONQUER:
                flags |= (FLAG_HERO_STEP | FLAG_TROOP_STEP | FLAG_ITEM_STEP);
                break;
            case SCOUT:
                flags |= (FLAG_HERO_STEP | FLAG_ITEM_STEP);
                break;
            case REINFORCEMENT:
                flags |= (FLAG_HERO_STEP | FLAG_TROOP_STEP | FLAG_ITEM_STEP);
                break;
            case TRANSPORT:
                flags |= (FLAG_HERO_STEP | FLAG_TROOP_STEP | FLAG_RESOURCE_STEP | FLAG_ITEM_STEP);
                break;
            case STATIONED:
            case WITHDRAWAL:
                throw new com.belrivio.sow.common.GameException(String.format("%s is not valid", type.getName()));
        }
        return flags;
    }

    /**
     * x and y are the target position and only feed the travel distance; cargo is only used when
     * the resource step is built. Calling this again would append a second set of steps, since
     * steps is never cleared.
     */
    public ArmyPrepareDialog setup(com.belrivio.sow.common.model.city.City out, final int x, int y,
                                   com.belrivio.sow.common.model.tile.TileType targetTile,
                                   Resources cargo,
                                   GameEventListener armyListener,
                                   com.belrivio.sow.common.model.march.MarchType type) {
        owner = out;
        this.armyListener = armyListener;
        this.armyType = type;
        this.location = targetTile;
        // Seeds the load level from the SUPPLY research effect.
        this.selection.setLevel(owner.getResearchEffect(com.belrivio.sow.common.model.ResearchType.SUPPLY));

        // The contentView layout node is the parent template for every step group built below,
        // while the contentView actor made by layoutChildren is where showStep places the current
        // step.
        com.belrivio.sow.layout.RootLayout root = UiHelper.getLayout("ui/baseSelectPane.json");
        com.belrivio.sow.layout.ContainerElement container = (com.belrivio.sow.layout.ContainerElement) root.findChild("contentView");
        root.layoutChildren(this);

        contentGroup = (Group) findActor("contentView");
        titleLabel = (com.belrivio.sow.widgets.StyledTextImage) findActor("title");
        stepIndex = 0;
        // nextButton has to be found before the step builders run, because buildHeroStep disables
        // it.
        nextButton = (com.belrivio.sow.widgets.LabelHolder) findActor("nextButton");
        int flags = stepFlags(type);
        // Steps are appended in this fixed order, not in bit order, so TRANSPORT gets hero, troop,
        // resource, item.
        if ((flags & FLAG_HERO_STEP) > 0) {
            heroStep = buildHeroStep(out, container, armyListener);
            steps.add(heroStep);
        }
        if ((flags & FLAG_TROOP_STEP) > 0) {
            troopStep = buildTroopStep(out, container, armyListener);
            steps.add(troopStep);
        }
        if ((flags & FLAG_RESOURCE_STEP) > 0) {
            resourceStep = buildResourceStep(out, cargo, container);
            steps.add(resourceStep);
        }
        if ((flags & FLAG_ITEM_STEP) > 0) {
            itemStep = buildItemStep(out, x, y, container, armyListener);
            steps.add(itemStep);
        }

        findActor("backButton").addListener(backListener);
        findActor("nextButton").addListener(nextListener);
        findActor("closeButton").addListener(closeListener);

        // The first step is the hero step for every type stepFlags accepts.
        showStep(0);
        return this;
    }



    /**
     * Passes an empty cargo, so a transport opened this way starts with nothing loaded.
     */
    public ArmyPrepareDialog setupFromMarch(com.belrivio.sow.common.model.city.City out, com.belrivio.sow.common.model.tile.Tile tile, GameEventListener listener, com.belrivio.sow.common.model.march.MarchType type) {
        return setup(out, tile.getX(), tile.getY(), tile.getType(), new Resources(), listener, type);
    }


    private Group buildHeroStep(com.belrivio.sow.common.model.city.City out, com.belrivio.sow.layout.UiNode container, GameEventListener armyListener) {
        com.belrivio.sow.layout.ContainerElement heroSelectView = UiHelper.getGroup("ui/armySelect/heroSelectView.json");
        Group heroGroup = heroSelectView.createGroup(container);
        com.belrivio.sow.layout.UiNode heroInfoTemplate = heroSelectView.findChild("heroInfoFrame");
        Group heroInfoGroup = (Group) heroGroup.findActor("heroInfoFrame");
        // Next stays disabled until HeroPickListener stores a pick and enables it again.
        nextButton.setDisabled(true);

        GameEventListener heroListener = new HeroPickListener(this, heroInfoGroup, heroInfoTemplate);

        // Only idle heroes are listed, and tapping one sends it to heroListener.
        com.belrivio.sow.building.HeroSelectList selectList = new com.belrivio.sow.building.ItemListBuilder(out.getHeroes())
                .setDefaultSize()
                .enableScroll()
                .setFilter(UnitFilter.IDLE_ONLY)
                .setListener(heroListener)
                .build(heroSelectView.findChild("heroListContainer"));

        Group listContainer = (Group) heroGroup.findActor("heroListContainer");
        listContainer.addActor(selectList);
        return heroGroup;
    }

    /**
     * Runs when the troop step is shown and after each troop count change. It uses labels assigned
     * in buildTroopStep, so it relies on the troop step having been built.
     */
    final void refreshLoadCount() {
        com.belrivio.sow.common.model.equipment.Hero hero = selection.getHero();
        int max;

        if (hero == null) {
            // Without a hero the cap is 1000; for example, 1200 selected shows 1200/1000 in red
            // and disables Next.
            max = 1000;
        } else {
            // With a hero the cap comes from CityStats and depends on whether the target is a tile
            // target.
            max = com.belrivio.sow.common.model.city.CityStats.getTroopCount(owner, hero, com.belrivio.sow.common.model.march.March.isTileTarget(location));
        }

        loadCountLabel.setFormatterArg(TextFormatter.objectFormatter, selection.getTotalLoad());
        troopCountLabel.setText((CharSequence) MessageFormat.format("{0}/{1}", selection.getTotalCount(), max));

        if (selection.getTotalCount() == 0 && armyType == com.belrivio.sow.common.model.march.MarchType.REINFORCEMENT) {
            // empty troops are not allowed for reinforcement
            nextButton.setDisabled(true);
        } else if (selection.getTotalCount() > max) {
            // more troops selected than allowed
            UiHelper.applyColor(troopCountLabel, "redMedium");
            nextButton.setDisabled(true);
        } else {
            UiHelper.applyColor(troopCountLabel, "blackMedium");
            nextButton.setDisabled(false);
        }
    }

    private Group buildTroopStep(com.belrivio.sow.common.model.city.City out, com.belrivio.sow.layout.UiNode container, GameEventListener armyListener) {
        com.belrivio.sow.layout.ContainerElement troopSelectView = UiHelper.getGroup("ui/armySelect/troopSelectView.json");
        com.belrivio.sow.layout.UiNode troopContainer = troopSelectView.findChild("troopList");
        Group troopGroup = troopSelectView.createGroup(container);
        Group troopListGroup = (Group) troopGroup.findActor("troopList");

        com.belrivio.sow.layout.NinePatchElement itemSeparator = UiHelper.getStyle("ui/style/UINinePatch_separator.json", com.belrivio.sow.layout.NinePatchElement.class);
        itemSeparator.width = 0;
        itemSeparator.widthRelative = true;
        itemSeparator.x = 0;

        int totalTroop = 0;
        float totalHeight = 0;
        // Troop types are listed in reverse order of Troop.comparator.
        ArrayList<Integer> troopTypes = new ArrayList<>(out.getTroopMap().keySet());
        Collections.sort(troopTypes, Collections.reverseOrder(com.belrivio.sow.common.model.Troop.comparator));

        for (int troopType : troopTypes) {
            com.belrivio.sow.common.model.Troop troop = com.belrivio.sow.common.model.Troop.byId(troopType);
            int troopCount = out.getTroopCount(troopType);

            // Wall troops and types the city has none of get no widget.
            if (troopCount > 0 && !troop.isWall()) {
                // Widgets stack upward from y 0 with a separator between neighbours. For example,
                // two widgets 80 high and a separator 2 high are placed at 0 and 82, making
                // totalHeight 162.
                if (totalHeight > 0) {
                    // add a separator
                    Image separator = itemSeparator.buildImage(troopContainer);
                    separator.setY(totalHeight);
                    troopListGroup.addActor(separator);
                    totalHeight += separator.getHeight();
                }

                com.belrivio.sow.building.TroopSelectWidget widget = new com.belrivio.sow.building.TroopSelectWidget();
                widget.createFromFile(troopSelectView, troop, out.getTroopCount(troopType), troopListener);
                widget.setY(totalHeight);
                widget.setName(String.format("troopSelectView#%d", troopType));
                troopListGroup.addActor(widget);
                // Each widget is linked to the scroll pane that holds the list.
                widget.attachScrollPane((ScrollPane) troopListGroup.getParent());
                totalHeight += widget.getHeight();
                totalTroop += troopCount;
            }
        }

        troopListGroup.setHeight(totalHeight);
        // When the list is shorter than its scroll pane, the pane shrinks to fit and moves up so
        // its top edge stays put. For example, a pane at y 100 with height 400 and a list of 162
        // becomes y 338 with height 162, keeping its top at 500.
        if (troopListGroup.getHeight() < troopListGroup.getParent().getHeight()) {
            Group parent = troopListGroup.getParent();
            parent.setY(parent.getHeight() - troopListGroup.getHeight() + parent.getY());
            parent.setHeight(troopListGroup.getHeight());
        }

        // refreshLoadCount writes to these two labels.
        loadCountLabel = (com.belrivio.sow.widgets.StyledTextImage) troopGroup.findActor("loadCount");
        troopCountLabel = (com.belrivio.sow.widgets.StyledTextImage) troopGroup.findActor("troopCount");
        // With no sendable troops the picker is hidden behind a message. Reinforcement and
        // transport get a message naming the march type; other types get a generic one.
        if (totalTroop <= 0) {
            troopGroup.findActor("emptyTroops").setVisible(true);
            troopGroup.findActor("troopSelectView").setVisible(false);
            ((com.belrivio.sow.widgets.StyledTextImage) troopGroup.findActor("emptyTroopsMessage")).setText(armyType == com.belrivio.sow.common.model.march.MarchType.REINFORCEMENT ||
                    armyType == com.belrivio.sow.common.model.march.MarchType.TRANSPORT ?
                    (CharSequence) com.belrivio.sow.common.i18n.TextManager.getText("ui", "troop.support.empty", armyType.getName()) :
                    (CharSequence) com.belrivio.sow.common.i18n.TextManager.getText("ui", "troop.march.empty"));
        } else {
            troopGroup.findActor("emptyTroops").setVisible(false);
            troopGroup.findActor("troopSelectView").setVisible(true);
        }

        return troopGroup;
    }

    /**
     * Runs when the item step is shown and after an item is used. Until the first-time tutorial
     * is done, a fixed 3 is formatted instead of an estimate. The hero step comes first for every
     * type and keeps Next disabled until a pick, so a hero is selected by the time this runs.
     */
    final void updateTravelTime() {
        int travelTime = owner.getOwner().getPreferences().isFteCompleted() ?
                owner.calcTravelTime(selection.getHero(), selection.getTroopCounts(), travelDistance, armyType, location) :
                3;
        String duration = TextFormatter.formatTemplate(travelTime, "hh:mm:ss");
        travelTimeLabel.setKeyed1("ui", "march.travelTime", duration);
    }

    private Group buildItemStep(com.belrivio.sow.common.model.city.City out, int x, int y,
                                com.belrivio.sow.layout.UiNode container, GameEventListener armyListener) {
        com.belrivio.sow.layout.ContainerElement itemSelectView = UiHelper.getGroup("ui/armySelect/itemSelectView.json");
        com.belrivio.sow.layout.ContainerElement listContainer = (com.belrivio.sow.layout.ContainerElement) itemSelectView.findChildAs("itemListContainer", com.belrivio.sow.layout.ContainerElement.class);
        // Straight-line distance between the city and the target; an offset of 3 and 4 gives 5.
        travelDistance = Math.sqrt((out.posX - x)*(out.posX - x) + (out.posY - y)*(out.posY - y));
        com.belrivio.sow.layout.LabelElement travelTimeSwitch = itemSelectView.findSwitch("travelTime");
        // The template label is blanked before createGroup, so travel time shows empty until
        // updateTravelTime fills it when this step is shown.
        travelTimeSwitch.setText("");

        Group itemGroup = itemSelectView.createGroup(container);
        travelTimeLabel = (com.belrivio.sow.widgets.StyledTextImage) itemGroup.findActor("travelTime");

        com.belrivio.sow.building.ItemListView itemList = new com.belrivio.sow.building.ItemListView();
        GameEventListener listener = new ItemActionListener(this, itemList);
        // Lists the store's items available to the current player in shop mode, with buy and use
        // clicks going to ItemActionListener.
        itemList.init(com.belrivio.sow.common.model.item.Item.getStore().getAvailableFor(com.belrivio.sow.alliance3.PlayerActions.getPlayer()),
                listContainer, listener, com.belrivio.sow.building.ItemMode.SHOP);
        Group listGroup = (Group) itemGroup.findActor("itemListContainer");
        listGroup.addActor(itemList);

        return itemGroup;
    }


    /**
     * Shows the chosen cargo against total load and blocks Next when the cargo is larger; for
     * example, 1200 against a load of 1000 turns the label red and disables Next. It uses
     * resourceCountLabel, so it relies on the resource step having been built.
     */
    final void refreshResourceCount() {
        // A zero total is shown as a literal 0 instead of going through formatNumber.
        String countString = selection.getCargo().total() == 0 ? "0" : TextFormatter.formatNumber(selection.getCargo().total());

        resourceCountLabel.setText((CharSequence) MessageFormat.format("{0}/{1}", countString, TextFormatter.formatNumber(selection.getTotalLoad())));

        if (selection.getCargo().total() > selection.getTotalLoad()) {
            UiHelper.applyColor(resourceCountLabel, "redMedium");
            nextButton.setDisabled(true);
        } else {
            UiHelper.applyColor(resourceCountLabel, "blackMedium");
            nextButton.setDisabled(false);
        }
    }

    private Group buildResourceStep(com.belrivio.sow.common.model.city.City out,
                                    Resources cargo, com.belrivio.sow.layout.UiNode container) {
        com.belrivio.sow.layout.ContainerElement transportOfflineView = UiHelper.getGroup("ui/armySelect/resourceSelectView.json");
        // The city's stock values are written into the template labels before createGroup, so the
        // built group shows them.
        com.belrivio.sow.layout.LabelElement wood = transportOfflineView.findSwitch("wood");
        wood.text = TextFormatter.formatNumber(out.getWood());
        com.belrivio.sow.layout.LabelElement food = transportOfflineView.findSwitch("food");
        food.text = TextFormatter.formatNumber(out.getFood());
        com.belrivio.sow.layout.LabelElement ore = transportOfflineView.findSwitch("ore");
        ore.text = TextFormatter.formatNumber(out.getOre());
        com.belrivio.sow.layout.LabelElement stone = transportOfflineView.findSwitch("stone");
        stone.text = TextFormatter.formatNumber(out.getStone());
        com.belrivio.sow.layout.LabelElement gold = transportOfflineView.findSwitch("gold");
        gold.text = TextFormatter.formatNumber(out.getGold());
        com.belrivio.sow.layout.UiNode resourceContainer = transportOfflineView.findChild("resourceItemsContainer");

        Group group = transportOfflineView.createGroup(container);

        GameEventListener listener = new ResourcePickListener(this);
        com.belrivio.sow.building.ResourceSelectDialog resourceSelect = new com.belrivio.sow.building.ResourceSelectDialog();
        // The picker starts from cargo and reports changes to ResourcePickListener.
        resourceSelect.createPanelWithStatsAndResources(out, cargo, resourceContainer, listener);


        Group resourceGroup = (Group) group.findActor("resourceItemsContainer");
        resourceGroup.addActor(resourceSelect);

        taxLabel = (com.belrivio.sow.widgets.StyledTextImage) group.findActor("taxAmount");
        // The tax text is filled from the city's embassy effect.
        taxLabel.setKeyed1("ui", "transport.tax", com.belrivio.sow.common.model.city.CityStats.getEmbassyEffect2(out));

        resourceCountLabel = (com.belrivio.sow.widgets.StyledTextImage) group.findActor("resourceCount");
        // The cargo passed in becomes the selection's cargo.
        selection.setCargo(cargo);

        return group;
    }

    /**
     * Step groups stay in steps between visits, so going back shows the same group with its
     * earlier picks.
     */
    private void showStep(int step) {
        Group group = steps.get(step);
        if (group == heroStep) {
            titleLabel.setKeyed("ui", "prepare.army.heroTitle");
        } else if (group == troopStep) {
            titleLabel.setKeyed("ui", "prepare.army.troopTitle");
        } else if (group == resourceStep) {
            titleLabel.setKeyed("ui", "prepare.army.resourceTitle");
        } else if (group == itemStep) {
            // Travel time is recomputed each time the item step is entered, so the hero and troops
            // chosen in earlier steps are taken into account.
            updateTravelTime();
            titleLabel.setKeyed("ui", "prepare.army.selectItems");
        }
        // Next is labelled with the march type's name on the last step and with the generic next
        // text on the others.
        nextButton.setText(step == steps.size() - 1 ? armyType.getName() : com.belrivio.sow.common.i18n.TextManager.getText("ui", "dialog.next"));

        findActor("selectItemDesc").setVisible(group == itemStep);

        // Re-running the refresh sets Next's enabled state for the step being entered, because one
        // button is shared by all steps.
        if (group == troopStep) {
            refreshLoadCount();
        } else if (group == resourceStep) {
            refreshResourceCount();
        }

        // Clearing first leaves only the current step in the content view.
        contentGroup.clear();
        contentGroup.addActor(group);
    }

    /**
     * Reads stepIndex after it has moved: the march sound plays on reaching the last step or
     * sending the march, and a tap sound plays otherwise.
     */
    private void playStepSound() {
        if (stepIndex < steps.size() - 1) {
            SoundManager.playSfxIfEnabled(SoundCue.TAP);
        } else {
            SoundManager.playSfxIfEnabled(SoundCue.MARCH);
        }
    }

    final void onNextClicked() {
        // refreshLoadCount only blocks an empty troop selection for reinforcement, so this alert
        // catches it for the other types; stepIndex stays put and no sound plays.
        if (steps.get(stepIndex) == troopStep && selection.getTotalCount() <= 0) {
            com.belrivio.sow.pane.Dialog dialog = com.belrivio.sow.pane.Dialog.alert(com.belrivio.sow.common.i18n.TextManager.getText("ui", "prepare.army.dialog.empty.troops"));
            dialog.show(getStage());
        } else {
            if (stepIndex == steps.size() - 1) {
                // A transport with no cargo is held at the last step with an alert and no sound.
                if (armyType == com.belrivio.sow.common.model.march.MarchType.TRANSPORT && selection.getCargo().total() == 0) {
                    com.belrivio.sow.pane.Dialog dialog = com.belrivio.sow.pane.Dialog.alert(com.belrivio.sow.common.i18n.TextManager.getText("ui", "dialog.warning.transport.emptyResource"));
                    dialog.show(getStage());
                    return;
                }
                // The selection is dispatched to the listener given to setup before the dialog
                // closes.
                com.belrivio.sow.gameplay.GameEvent.dispatch(armyListener, com.belrivio.sow.gameplay.GameEventType.ARMY_SELECT_FINISHED, 0, selection);
                dismiss();
            } else {
                showStep(++stepIndex);
                // Back becomes visible once the dialog is past the first step.
                findActor("backButton").setVisible(true);
            }
            playStepSound();
        }
    }

    /**
     * At index 0 the step does not change, but the tap sound still plays.
     */
    private void onBackClicked() {
        if (stepIndex > 0) {
            showStep(--stepIndex);
            // Back hides again on returning to the first step.
            findActor("backButton").setVisible(stepIndex != 0);
        }
        playStepSound();
    }

    /**
     * Any tryDismiss caller, including the back button's listener, steps back while above the
     * first step and gets true; only at the first step does the dialog close through the parent.
     */
    @Override
    public boolean tryDismiss() {
        if (stepIndex > 0) {
            onBackClicked();
            return true;
        } else {
            return super.tryDismiss();
        }
    }

}
