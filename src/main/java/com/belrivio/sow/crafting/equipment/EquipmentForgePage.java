/*
 * Builds the forge anvil page, showing either the craft in progress or the idle state. refresh()
 * reads the city's current craft and builds the layout with one of two groups visible. It then
 * binds listeners to the built actors, and the canCraft flag drives both halves. While the page is
 * open it listens for CraftUpdated events and rebuilds everything on each one. It registers in
 * onCreate and removes itself in onClose.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.gameplay.action.CraftAction;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

public class EquipmentForgePage extends PaneGroup implements GameEventListener {

    City playerModel;
    private CraftTask selectedRecipe;
    // true while a craft is running and not yet finished
    private boolean canCraft;
    UiNode root;

    /**
     * Returns this so creating and setting up the page can be chained.
     */
    public EquipmentForgePage init(UiNode root) {
        this.root = root;
        refresh();
        return this;
    }

    private void refresh() {
        loadState();
        buildLayout();
        bindListeners();
    }

    private void loadState() {
        playerModel = PlayerActions.getCity();
        selectedRecipe = playerModel.getCraft();
        // The craft must be active but not ready, so a finished craft counts as idle and the page
        // shows the not-under-craft group.
        canCraft = playerModel.getCraft().isActive() && !playerModel.getCraft().isReady();
    }

    private void buildLayout() {
        ContainerElement container = UiHelper.getGroup("ui/forge/equipmentAnvil.json");
        ContainerElement underCraft = container.findGroup("underCraft");
        // Both groups are configured on every refresh; only their visibility decides which one the
        // player sees.
        applyCraftState(underCraft);
        ContainerElement notUnderCraft = container.findGroup("notUnderCraft");
        applyNotCraftState(notUnderCraft);
        container.rebuildGroup(root, this);
    }

    private void applyCraftState(ContainerElement container) {
        if (!this.canCraft) {
            container.visible = false;
        } else {
            ContainerElement equipItem = container.findGroup("equipmentItem");
            EquipmentViews.setRankFrame(equipItem, selectedRecipe.getRecipe());
            ContainerElement ingredients = container.findGroup("ingredients");
            addIngredients(ingredients, selectedRecipe);
            AnimationElement craftAnimation = (AnimationElement) container.findChildAs("craftAnimation", AnimationElement.class);
            // hammer-hit animation frames 0..14
            for (int i = 0; i <= 14; i++) {
                // %05d pads the index to five digits, so frame 7 loads hammerhit_00007.png.
                String file = String.format("images_ext/ani/blacksmith/hammerhit/hammerhit_%05d.png", i);
                craftAnimation.addImageFile(file);
            }
        }
    }

    private void addIngredients(ContainerElement container, CraftTask craftTask) {
        int[] ingredientIds = craftTask.getIngredients();
        int count = ingredientIds.length;
        // This copy of the template is loaded only to read its width; each ingredient gets its own
        // fresh copy in the loop.
        ContainerElement group = UiHelper.getGroup("ui/equipment/ingredientItem.json");

        // Gaps are equal between items and at both edges. With container width 400, item width 80
        // and 3 items, margin = (400 - 240) / 4 = 40, so items start at x 40, 160 and 280. With no
        // ingredients the loop adds nothing.
        float margin = (container.width - (group.width * count)) / (count + 1);
        float x = margin;
        for (int itemId : ingredientIds) {
            Item item = Item.getItem(itemId);
            ContainerElement itemGroup = UiHelper.getGroup("ui/equipment/ingredientItem.json");
            itemGroup.findJoint("icon").file = item.getImagePath();
            itemGroup.x = x;
            container.addChild(itemGroup);
            x += itemGroup.width + margin;
        }
    }

    private void applyNotCraftState(ContainerElement container) {
        container.visible = !canCraft;
    }

    private void bindListeners() {
        bindCraftListeners();
        bindNotCraftListeners();
        UiHelper.layoutInScrollPane(this);
    }

    private void bindCraftListeners() {
        if (canCraft) {
            Group underCraft = (Group) findActor("underCraft");
            CraftAction action = new CraftAction(playerModel.getCraft());
            Group progress = (Group) underCraft.findActor("progress");
            ProgressBar2 progressBar2 = (ProgressBar2) progress.findActor("gauge");
            StyledTextImage message = (StyledTextImage) progress.findActor("message");
            // Attaches a TimedCollectAction over the current craft to this page, handing it the
            // progress gauge and message actors found above.
            addAction(new TimedCollectAction(action, progressBar2, message));
            underCraft.findActor("cancelButton").addListener(new CraftCancelListener(this));
            underCraft.findActor("shortenButton").addListener(new ShowInfoClickListener(this));
            underCraft.findActor("selectButton").addListener(new OpenPanelClickListener(this));
            underCraft.findActor("selectable").addListener(new OpenCraftClickListener(this));
        }
    }

    private void bindNotCraftListeners() {
        if (!canCraft) {
            Group notUnderCraft = (Group) findActor("notUnderCraft");
            notUnderCraft.findActor("selectButton").addListener(new OpenAltPanelClickListener(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onClose, so CraftUpdated refreshes happen only while the
        // page is open.
        GameServices.getResourceManager().addListener(GameEvent.CraftUpdated, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.CraftUpdated, this);
    }

    @Override
    public void onEvent(GameEvent evt, Object reference) {
        if (evt == GameEvent.CraftUpdated) {
            // A full refresh reloads the craft, rebuilds the layout and rebinds listeners, so the
            // visible group follows the new craft state.
            refresh();
        }
    }

}
