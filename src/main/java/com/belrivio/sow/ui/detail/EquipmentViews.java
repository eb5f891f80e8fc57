/*
 * Binds equipment, recipes and hero slots onto UI in two forms. The first is layout nodes found
 * through findGroup, findJoint and findSwitch and changed by setting file, text or visible. The
 * second is live scene2d actors found through Group.findActor and changed through drawables,
 * setText and setVisible. Most binders come in pairs, one per form, and use the same node names
 * held in the constants. An equipment's icon comes from the equipment itself, while its troop
 * type, rank frame, stars and name texts come from its recipe through getType. An equipment and
 * its recipe therefore render alike except for the quality display.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentMod;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.TroopType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.Map;

public class EquipmentViews {
    /**
     * Node names used by both forms, so a layout file and its actor tree must use the same names.
     */
    private static final String IMAGE_ICON = "imageIcon";
    private static final String LOCK_ICON = "lockIcon";

    private static final String SLOT_TYPE_ICON = "slotTypeIcon";
    private static final String SLOT_TYPE_NAME = "slotTypeName";

    private static final String TROOP_TYPE_ICON = "troopTypeIcon";

    private static final String RANK_FRAME = "rankFrame";
    private static final String RANK_STAR = "rankStar";

    private static final String UNLOCK_LEVEL = "unlockLevel";

    /**
     * Binds the nested "equipmentItem" group with icon and rank, writes the recipe texts on the
     * outer container, and shows the quality display; bindRecipeItem hides that display instead.
     */
    public static void bindEquipmentItem(ContainerElement container, Equipment equipment) {
        bindEquipmentDetails(container.findGroup("equipmentItem"), equipment);
        setRecipeNames(container, equipment.getType());
        container.findChild("qualityDisplay").visible = true;
    }

    public static void bindRecipeItem(ContainerElement container, EquipmentRecipe equipment) {
        bindRecipeDetails(container.findGroup("equipmentItem"), equipment);
        setRecipeNames(container, equipment);
        container.findChild("qualityDisplay").visible = false;
    }

    /**
     * Actor form of the item binding: texts go through StyledTextImage, and the hero level line
     * shows the slot's base id.
     */
    public static void bindEquipmentItemActors(Group container, Equipment equipment) {
        bindEquipmentDetailsActors((Group) container.findActor("equipmentItem"), equipment);
        StyledTextImage name = container.findActor("name");
        StyledTextImage quality = container.findActor("quality");
        StyledTextImage heroType = container.findActor("heroType");
        StyledTextImage heroLevel = container.findActor("heroLevel");

        name.setText(equipment.getName());
        quality.setKeyed1("ui", "equipment.recipe.quality", equipment.getQuality().getLocalizedName());
        heroType.setKeyed1("ui", "equipment.recipe.heroType", equipment.getTroopType().getName());
        heroLevel.setKeyed1("ui", "equipment.recipe.heroLevel", equipment.getSlotType().getBaseId());
    }

    /**
     * Writes the recipe title, hero type constraint name and slot base id as the name, hero type
     * and hero level texts.
     */
    private static void setRecipeNames(ContainerElement container, EquipmentRecipe recipe) {
        container.findSwitch("name").text = recipe.getTitle();
        container.findSwitch("heroType").text = TextManager.getText("ui", "equipment.recipe.heroType", recipe.getHeroTypeConstraint().getName());
        container.findSwitch("heroLevel").text = TextManager.getText("ui", "equipment.recipe.heroLevel", recipe.getSlot().getBaseId());
    }


    /**
     * Builds one line per modifier, each described at the equipment's current level with that
     * modifier's value and ended by a newline. Two modifiers give "first\nsecond\n"; no modifiers
     * give an empty string.
     */
    private static String buildModsText(Equipment equipment) {

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, Integer> next : equipment.getModifiers().entrySet()) {
            builder.append(EquipmentMod.getById(next.getKey()).describeBuff(equipment.getLevel(), next.getValue()));
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * Binds the inner "equipmentInfo" group as an item, then sets the quality and modifier texts
     * on the outer container.
     */
    public static void bindEquipmentInfo(ContainerElement container, Equipment equipment) {
        bindEquipmentItem(container.findGroup("equipmentInfo"), equipment);
        container.findChild("qualityDisplay").visible = true;
        container.findSwitch("quality").text = TextManager.getText("ui", "equipment.recipe.quality", equipment.getQuality().getLocalizedName());
        container.findSwitch("mods").text = buildModsText(equipment);
    }

    public static void bindEquipmentInfoActors(Group row, Equipment equipment) {
        bindEquipmentItemActors((Group) row.findActor("equipmentInfo"), equipment);

        Actor qualityDisplay = row.findActor("qualityDisplay");
        qualityDisplay.setVisible(true);

        StyledTextImage quality = row.findActor("quality");
        StyledTextImage mods = row.findActor("mods");

        quality.setKeyed1("ui", "equipment.recipe.quality", equipment.getQuality().getLocalizedName());
        mods.setText(buildModsText(equipment));
    }

    /**
     * A slot is in one of three states. It is locked when the hero cannot equip it, showing a lock
     * image and an unlock level taken from the slot's base id. It is filled when an equipment is
     * present, with details bound into this container and the item group shown. Otherwise it is
     * empty and the item group is hidden. The selectable marker follows canEquip.
     */
    public static void bindSlot(ContainerElement container, Hero hero, EquipmentSlot slot) {
        setSlotTypeIcon(container, slot);
        setSlotTypeName(container, slot);
        setSelectable(container, hero.canEquip(slot));

        if (!hero.canEquip(slot)) {
            setUnlockLevel(container, slot.getBaseId());
        } else if (hero.getEquipmentFor(slot) != null) {
            bindEquipmentDetails(container, hero.getEquipmentFor(slot));
            container.findGroup("equipmentItem").visible = true;
        } else {
            container.findGroup("equipmentItem").visible = false;
        }
    }

    /**
     * The icon comes from the equipment, while troop type, stars and frame come from its recipe.
     */
    public static void bindEquipmentDetails(ContainerElement container, Equipment equipment) {
        setIconFile(container, equipment.getImagePath());
        setTroopTypeIcon(container, equipment.getType().getHeroTypeConstraint());
        setRankStars(container, equipment.getType());
        setRankFrame(container, equipment.getType());
    }

    public static void bindRecipeDetails(ContainerElement container, EquipmentRecipe recipe) {
        setIconFile(container, recipe.getImageUrl());
        setTroopTypeIcon(container, recipe.getHeroTypeConstraint());
        setRankStars(container, recipe);
        setRankFrame(container, recipe);
    }

    private static void bindEquipmentDetailsActors(Group container, Equipment equipment) {
        setIconImage(container, equipment.getImagePath());
        setTroopTypeImage(container, equipment.getType().getHeroTypeConstraint());
        setRankStarsImage(container, equipment.getType());
        setRankFrameImage(container, equipment.getType());
    }

    public static void bindRecipeActors(Group container, EquipmentRecipe recipe) {
        setIconImage(container, recipe.getImageUrl());
        setTroopTypeImage(container, recipe.getHeroTypeConstraint());
        setRankStarsImage(container, recipe);
        setRankFrameImage(container, recipe);
    }


    private static void setIconFile(ContainerElement container, String file) {
        ImageElement imageUrl = container.findJoint(IMAGE_ICON);
        imageUrl.file = file;
    }

    private static void setIconImage(Group container, String imageUrl) {
        Image imageIcon = (Image) container.findActor(IMAGE_ICON);

        // Each call wraps a new region covering the whole cached texture in a fresh drawable.
        Texture texture = TextureCache.getTexture(imageUrl);
        TextureRegion region = new TextureRegion(texture);

        imageIcon.setDrawable(new TextureRegionDrawable(region));
    }

    private static void setUnlockLevel(ContainerElement container, int level) {
        ImageElement lockIcon = container.findJoint(LOCK_ICON);
        lockIcon.file = "images/frame/frame_equipment10.png";

        LabelElement unlockLevel = container.findSwitch(UNLOCK_LEVEL);
        unlockLevel.text = TextManager.getText("ui", "equipment.unlock.level", level);
    }


    /**
     * The troop type icon, slot icon, slot name and rank frame nodes are optional; when a node is
     * absent, that step is skipped.
     */
    private static void setTroopTypeIcon(ContainerElement container, TroopType type) {
        ImageElement troopTypeIcon = container.findJoint(TROOP_TYPE_ICON);
        if (troopTypeIcon != null)
            troopTypeIcon.file = type.getIconPath();
    }

    private static void setTroopTypeImage(Group container, TroopType type) {
        Image troopTypeIcon = (Image) container.findActor(TROOP_TYPE_ICON);

        if (troopTypeIcon != null) {
            Texture texture = TextureCache.getTexture(type.getIconPath());
            TextureRegion region = new TextureRegion(texture);
            troopTypeIcon.setDrawable(new TextureRegionDrawable(region));
        }
    }


    private static void setSlotTypeIcon(ContainerElement container, EquipmentSlot slot) {
        ImageElement slotTypeIcon = container.findJoint(SLOT_TYPE_ICON);
        if (slotTypeIcon != null)
            slotTypeIcon.file = slot.getIconPath();
    }

    private static void setSlotTypeName(ContainerElement container, EquipmentSlot slot) {
        LabelElement slotTypeName = container.findSwitch(SLOT_TYPE_NAME);
        if (slotTypeName != null)
            slotTypeName.text = slot.getLabel();
    }

    public static void setRankFrame(ContainerElement container, EquipmentRecipe recipe) {
        ImageElement frame = container.findJoint(RANK_FRAME);
        if (frame != null) {
            // The rank is written after a fixed 0; for example, rank 3 gives
            // images/frame/frame_equipment03.png.
            frame.file = String.format("images/frame/frame_equipment0%d.png", recipe.getRank());
        }
    }

    private static void setRankFrameImage(Group container, EquipmentRecipe recipe) {
        Image frame = (Image) container.findActor(RANK_FRAME);
        if (frame != null) {
            String url = String.format("images/frame/frame_equipment0%d.png", recipe.getRank());
            Texture texture = TextureCache.getTexture(url);
            TextureRegion region = new TextureRegion(texture);
            frame.setDrawable(new TextureRegionDrawable(region));
        }
    }

    /**
     * Shows the first rank children of the star group and hides the rest, so it depends on the
     * children's order; for example, rank 3 with five stars shows three.
     */
    private static void setRankStars(ContainerElement container, EquipmentRecipe recipe) {
        int i = 0;
        for (UiNode child : container.findGroup(RANK_STAR).children) {
            child.visible = i++ < recipe.getRank();
        }
    }

    /**
     * Applies the same first-rank-children rule to the star actors.
     */
    private static void setRankStarsImage(Group container, EquipmentRecipe recipe) {
        int i = 0;
        for (Actor child : ((Group) container.findActor(RANK_STAR)).getChildren()) {
            child.setVisible(i++ < recipe.getRank());
        }
    }

    /**
     * The "selectable" node is shown exactly when the flag is true.
     */
    private static void setSelectable(ContainerElement container, boolean visible) {
        container.findChild("selectable").visible = visible;
    }
}
