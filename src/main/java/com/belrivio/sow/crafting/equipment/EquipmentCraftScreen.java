/*
 * Builds and runs the equipment crafting screen for one recipe. init stores the recipe and the
 * target panel, then initialize runs in order: it loads the player and city, fills each ingredient
 * slot with the best item available in the inventory, builds the layout from JSON groups, and last
 * attaches listeners to actors it finds by name. Building must finish before wiring because the
 * wiring step finds actors by the names the build step gave them. The listener classes in this
 * package read the shared state here: ingredientIds, quality, and the flag set when every slot is
 * filled. They use it to start a timed craft, buy an instant craft, or react to quality and slot
 * taps.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.EquipmentMod;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

public class EquipmentCraftScreen extends PaneGroup {

    private Player model;
    City city;
    EquipmentRecipe recipe;
    private ContainerElement root;
    /**
     * Set by fillQualitiesAndMods and read by validateSelection. It is true only when no slot
     * holds 0.
     */
    private boolean allIngredientsSelected;

    /**
     * Item id chosen for each ingredient slot, indexed like recipe.getIngredientTypes(). A value
     * of 0 marks an empty slot, and buildRequiredIngredient and fillQualitiesAndMods both test for
     * it.
     */
    int[] ingredientIds;
    /**
     * For each item id, how many units pickIngredients has already given to earlier slots. This
     * stops one inventory stack from filling more slots than its count allows.
     */
    HashMap<Integer, Integer> allocatedCounts;

    /**
     * Selected quality level. loadState forces any value outside 1 to 6 to 1, so a new screen,
     * whose field starts at 0, begins at quality 1.
     */
    int quality;
    UiNode panel;

    /**
     * Returns this so calls can be chained. panel must be set before initialize runs, because
     * buildScreen passes it to rebuildGroup.
     */
    public EquipmentCraftScreen init(EquipmentRecipe recipe,  UiNode panel) {
        this.panel = panel;
        this.recipe = recipe;
        initialize();
        return this;
    }

    /* package */ final void initialize() {
        // State loads first because buildScreen reads city, ingredientIds and quality.
        loadState();
        buildUi();
    }

    /* package */ final void buildUi() {
        // Listeners are wired only after the screen is built, because each wiring step looks up
        // its actors by the names the build step assigned.
        buildScreen();
        wireListeners();
    }

    private void loadState() {
        model = PlayerActions.getPlayer();
        city = PlayerActions.getCity();

        if(quality < 1 || quality > 6) {
            quality = 1;
        }
        pickIngredients();
    }

    private void pickIngredients() {
        // Allocations start empty on every load, so nothing carries over from an earlier pass.
        allocatedCounts = new HashMap<>();

        // Fill ingredients with maximum possible quality
        ingredientIds = new int[recipe.getIngredientTypes().length];
        for(int i = 0; i < recipe.getIngredientTypes().length; ++i) {
            int ingredientType = recipe.getIngredientTypes()[i];

            Item bestItem = null;
            int bestQuality = 0;
            // For each slot, this scans every ingredient item and keeps the one with the highest
            // quality whose sub key matches the slot type and which still has units left after
            // earlier slots took theirs. The strict > keeps the first item seen among equal
            // qualities. Example: two slots of one type, with one quality-3 item (count 1) and one
            // quality-2 item. Slot 0 takes the quality-3 item, leaving 1 - 1 = 0, so slot 1 takes
            // the quality-2 item.
            for (Item ingredient : model
                    .getInventory().getItemsByType(ItemType.EQUIPMENT_INGREDIENT)) {
                if(ingredientType == Item.getEquipmentHelper()
                            .getSubKey(ingredient)
                    && Item.getEquipmentHelper()
                            .getQuality(ingredient) > bestQuality
                    && model.getInventory().getItemCount(ingredient.getId())
                                - CommonUtils.unboxInt(allocatedCounts.get(ingredient.getId())) > 0) {

                    bestItem = ingredient;
                    bestQuality = Item.getEquipmentHelper().getQuality(bestItem);
                }
            }
            // If nothing matches, the slot keeps its default 0 and is shown as empty.
            if(bestItem != null) {
                ingredientIds[i] = bestItem.getId();
                CommonUtils.addToCount(allocatedCounts, bestItem.getId(), 1);
            }
        }
    } // End of EquipmentCraftScreen.pickIngredients()

    private void buildScreen() {
        root = UiHelper.getGroup("ui/forge/equipmentCraft.json");

        fillEquipmentInfo();
        addWorkButton();
        fillRequiredIngredients();
        fillConditions();
        fillQualitiesAndMods();

        // Only here does the filled JSON tree become actors under panel and this screen, so every
        // findActor call in wireListeners must come after this line.
        root.rebuildGroup(panel, this);
    }

    private void addWorkButton() {
        ContainerElement workButton = UiHelper.getGroup("ui/workButton.json");
        // Uses the city's craft speed, the same value InstantCraftListener passes to
        // ResourceCost.priceOf when it prices an instant craft.
        UiBinder.bindWorkActions(
                city, workButton, recipe,
                1, city.getCraftSpeed(), false, "craft");

        ContainerElement buttonCon = root.findGroup("workButtons");
        buttonCon.addChild(workButton);
    } // End of EquipmentCraftScreen.addWorkButton()

    // Fills equipment info section
    private void fillEquipmentInfo() {
        ContainerElement rootActor = root.findGroup("equipmentInfo");
        EquipmentViews.bindRecipeDetails(rootActor, recipe);
    } // End of EquipmentCraftScreen.fillEquipmentInfo()

    // Fills requirement item panel with corresponding items
    private void fillRequiredIngredients() {
        ContainerElement root = this.root.findGroup("requiredIngredients");
        int[] ingredients = recipe.getIngredientTypes();

        float margin = 0;

        int requiredItems = ingredients.length;
        ContainerElement requiredTemplate = UiHelper.getGroup("ui/equipment/requiredIngredient.json");
        // Spreads the slots evenly, leaving equal gaps at both ends and between slots. Example: a
        // width of 500, a template width of 100 and 3 items give (500 - 300) / 4 = 50, which puts
        // the slots at x = 50, 200 and 350.
        margin = (root.width - (requiredTemplate.width * requiredItems)) / (requiredItems + 1);

        {
            for (int i = 0; i < ingredientIds.length; ++i) {
                int ingredientType = ingredients[i];
                ContainerElement ingredientNode = buildRequiredIngredient(ingredientIds[i], ingredientType);
                // wireIngredientButtons later finds each slot by this name, so the two formats
                // must match.
                ingredientNode.name = String.format("ingredient#%d", i);
                ingredientNode.x = i * (ingredientNode.width + margin) + margin;
                root.addChild(ingredientNode);
            }
        }
    } // End of EquipmentCraftScreen.fillRequiredIngredients()

    // Builds ui for required ingredient item
    private ContainerElement buildRequiredIngredient(int ingredientId, int ingredientType) {
        ContainerElement root = UiHelper.getGroup("ui/equipment/requiredIngredient.json");

        ImageElement icon = root.findJoint("icon");
        // An empty slot shows the generic icon for its ingredient type and makes the "empty"
        // marker visible. A filled slot shows the chosen item's own image.
        if(ingredientId == 0) {
            icon.file = Item.getEquipmentHelper().iconPathById(ingredientType);
        } else {
            icon.file = Item.getItem(ingredientId).getImagePath();
        }
        root.findJoint("empty").visible = ingredientId == 0;
        root.findSwitch("name").text = Item.getEquipmentHelper().displayName(ingredientType);
        return root;
    } // End of EquipmentCraftScreen.buildRequiredIngredient()

    // Fills conditions panel with the combined recipe parts - gold cost, research and building
    private void fillConditions() {
        // Only the first entry of each requirement list is shown.
        Building building = Building.getById(recipe.getRequirement().building.get(0));
        Research research = Research.getById(recipe.getRequirement().research.get(0));

        // Construct ui
        ContainerElement resource = UiBinder.createConditionItem(0,
                recipe.getReducedCost(city).gold,
                city.getGold(),
                "work.condition.resource",
                TextManager.getText("ui", "resource.gold"),
                "images/icon/mark_coin.png");

        // Each condition pairs a required amount with the city's current amount: the reduced gold
        // cost against gold held, the research level against the researched level, and the
        // building level against the built level.
        ContainerElement research_ = UiBinder.createConditionItem(1,
                research.level,
                city.getResearchLevel(research.getType()),
                "work.condition.research",
                research.getTitle(),
                "images/icon/mark_research.png");

        ContainerElement building_ = UiBinder.createConditionItem(2,
                building.level,
                city.getBuildingLevel(building.getType()),
                "work.condition.building",
                building.getTitle(),
                "images/icon/mark_building.png");

        // Add to panel
        ContainerElement list = root.findGroup("conditions");
        // The conditions appear in this order: gold first, then research, then building.
        list.addChild(resource);
        list.addChild(research_);
        list.addChild(building_);
    }

    // Shows quality distribution and fixed mods
    private void fillQualitiesAndMods() {
        // If all slots are filled only, compute quality distribution
        allIngredientsSelected = true;
        // ANDs together the non-zero check for each slot. If the recipe has no ingredient slots,
        // the flag stays true.
        for(int i : ingredientIds) {
            allIngredientsSelected &= (i != 0);
        }

        // While any slot is empty, every quality row shows 0% from the all-zero array.
        int[] qualityDistribution = allIngredientsSelected
                ? EquipmentRecipe.computeQualityDistribution(
                city, ingredientIds) : new int[6];

        ContainerElement qualityContainer = root.findGroup("qualityContainer");
        for(int i = 1; i <= 6; ++i) {
            ContainerElement template = buildQualityRow(qualityDistribution[i - 1], i);
            // Rows sit 100 units apart. Their "quality#i" names are what wireQualityButtons looks
            // for.
            template.x = (i - 1) * 100;
            qualityContainer.addChild(template);
        }

        // Set random mods title and fixed mods
        int fixedModsCount = Math.min(quality / 2, recipe.getBaseMods().length);
        // Half the quality, rounded down, becomes fixed mods, capped by the number of base mods,
        // and the rest are random. Example: quality 5 with 3 base mods gives min(2, 3) = 2 fixed
        // and 5 - 2 = 3 random. Quality 1 gives 0 fixed and 1 random.
        int randomModsCount = quality - fixedModsCount;

        root.findSwitch("fixedModTitle").text = TextManager.getText(
                "ui", "equipment.craft.stat.fixed", fixedModsCount);
        root.findSwitch("randomModTitle").text = TextManager.getText(
                "ui", "equipment.craft.stat.random", randomModsCount);

        StringBuilder fixedModText = new StringBuilder();
        for(int i = 0; i < fixedModsCount; ++i) {
            if(i > 0) {
                fixedModText.append("\n");
            }

            // The fixed mods are the first fixedModsCount base mods, each described at its value
            // for the recipe's rank, one per line.
            EquipmentMod mod = EquipmentMod.getById(recipe.getBaseMods()[i]);
            fixedModText.append(mod.describeEffect(mod.getRankValue(recipe.getRank())));
        }

        root.findSwitch("fixedMods").text = fixedModText.toString();
    }

    private ContainerElement buildQualityRow(int percentage, int rank) {
        ContainerElement element = UiHelper.getGroup("ui/equipment/craftQuality.json");

        element.findSwitch("probability").text = String.format("%d%%", percentage);
        // Two-digit rank in the file name, for example rank 3 gives mark_quality03.png.
        element.findJoint("qualityIcon").file = String.format("images/icon/mark_quality%02d.png", rank);
        element.name = String.format("quality#%d",  rank);

        return element;
    }

    private void wireListeners() {
        // Make quality buttons checkbox'ish
        wireQualityButtons();

        adjustModsLayout();

        // Wire ingredient slots
        wireIngredientButtons();

        // Wire Start/Instant buttons
        wireActionButtons();

        // Wire detail link for mods
        wireModDetailLink();

        // Scroll layout runs last, after adjustModsLayout has changed this screen's height.
        UiHelper.layoutInScrollPane(this);
    }

    private void wireQualityButtons() {
        ButtonGroup qualityGroup = new ButtonGroup();
        for(int i = 1; i <= 6; ++i) {
            Group q = (Group) findActor(String.format("quality#%d", i));
            Button radio = (Button) q.findActor("selected");
            qualityGroup.add(radio);
            // The ButtonGroup keeps only one radio checked at a time. The radio matching the
            // current quality starts checked.
            radio.setChecked(i == quality);
            radio.addListener(new SelectSlotListener(this, i));
        }
    } // End of EquipmentCraftScreen.wireQualityButtons()

    // Grows the mods panel to fit the fixed mods text
    private void adjustModsLayout() {
        Group root = (Group) findActor("modsContainer");
        Group randomMods = (Group) root.findActor("randomModsContainer");
        StyledTextImage fixedMods = (StyledTextImage) root.findActor("fixedMods");
        Image hpBar = (Image) root.findActor("modsBackground");

        // The shift is the rendered height of the fixed mods text plus a scaled gap of 10.
        // Example: text height 40 at scale 1 gives 50.
        float shiftY = fixedMods.getImageHeight() + 10 * ScreenScale.getMinScale();

        // Moves the random mods block down below the fixed text, and stretches the background
        // downward by the same amount so it still covers both.
        randomMods.setY(randomMods.getY() - shiftY);
        hpBar.setHeight(hpBar.getHeight() + shiftY);
        hpBar.setY(hpBar.getY() - shiftY);

        // scene2d's y axis points up, so adding height grows the screen at the top. Raising every
        // direct child by the same shift keeps the layout anchored to the new top.
        setHeight(getHeight() + shiftY);
        for(Actor actor : getChildren()) {
            actor.setY(actor.getY() + shiftY);
        }
    }

    private void wireIngredientButtons() {
        for(int i = 0; i < recipe.getIngredientTypes().length; ++i) {
            Actor s = findActor(String.format("ingredient#%d", i));
            // Slot actors were named "ingredient#i" in fillRequiredIngredients. Each slot listener
            // gets its index so it knows which entry of ingredientIds it refers to.
            s.addListener(new IngredientSlotListener(this, i));
        }
    } // End of EquipmentCraftScreen.wireIngredientButtons()

    private void wireActionButtons() {
        findActor("startButton").addListener(new EquipmentCraftStartListener(this));
        findActor("instantButton").addListener(new InstantCraftListener(this));
        findActor("purchaseButton").addListener(new CraftClickListener(this));
    } // End of EquipmentCraftScreen.wireActionButtons()

    private void wireModDetailLink() {
        StyledTextImage link = (StyledTextImage) findActor("randomModeDetailLink");
        // Shrinks the link to its rendered text while keeping its top edge in place. Example: y
        // 100, height 60 and text height 20 give y 140, and the top stays at 160.
        link.setY(link.getY() + link.getHeight() - link.getImageHeight());
        link.setWidth(link.getImageWidth());
        link.setHeight(link.getImageHeight());
        link.setTouchable(Touchable.enabled);
        link.addListener(new ShowRecipeListener(this));
    } // End of EquipmentCraftScreen.wireModDetailLink()

    /* package */ final void refreshHost() {
        // Pops three pages off the lifecycle. EquipmentCraftStartListener calls this right after
        // starting a craft.
        getLifecycle().popPage();
        getLifecycle().popPage();
        getLifecycle().popPage();
    } // End of EquipmentCraftScreen.refreshHost()

    /* package */ final boolean validateSelection() {
        // Check if all ingredient slots are filled
        if(!allIngredientsSelected) {
            // Shows an alert only when a slot is empty. Callers act only when this method returns
            // true.
            new DialogBuilder(DialogType.ALERT)
                    .title(TextManager.getText("ui",
                            "equipment.craft.not.selected.ingredients.title"))
                    .message(TextManager.getText("ui",
                            "equipment.craft.not.selected.ingredients.desc"))
                    .build().show(getStage());
        }
        return allIngredientsSelected;
    } // End of EquipmentCraftScreen.validateSelection()
}
