/*
 * Builds layout trees for battle unit cards from the ui/battle/unit.json template. Each factory
 * loads the template, picks its hero or troop container and passes it to configureUnitView. That
 * method sets the portrait, the hp ratio, the type icon and the tier markers, then returns the
 * template root. Hero cards also get a frame image chosen by rank, and troop cards get a formatted
 * count label.
 */
package com.belrivio.sow.battle.action;

import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.ProgressElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.util.TextFormatter;

/** Factory for battle units. */
class UnitActorFactory {

    /** Instantiates the missing hero unit. */
    public static UiNode createHeroUnit() {
        ContainerElement template = UiHelper.getGroup("ui/battle/unit.json");
        ContainerElement heroGroup = (ContainerElement)template.findChildAs("hero", ContainerElement.class);
        // Placeholder hero: blank portrait, tier 0 so no tier markers are switched on, null type
        // so the type icon is hidden, and a full hp ratio.
        return configureUnitView(template, heroGroup, "images/quest_h_icon/blank_h.png", 0, null, 1f);
    }

    /** Instantiates the hero unit. */
    public static UiNode createHeroUnit( HeroData heroData, float quality ) {
        ContainerElement template = UiHelper.getGroup("ui/battle/unit.json");
        ContainerElement heroGroup = (ContainerElement)template.findChildAs("hero", ContainerElement.class);
        // The quality argument becomes the hp bar's ratio.
        UiNode heroUnit = configureUnitView(template, heroGroup,  heroData.getImagePath(),
                heroData.rank, heroData.type, quality );
        ImageElement frame = heroUnit.findJoint("portraitFrame");
        // %02d pads the rank to two digits, e.g. rank 3 selects frame_battleportrait03.png.
        frame.file = String.format("images/frame/frame_battleportrait%02d.png", heroData.rank);
        return heroUnit;
    }

    public static UiNode createTroopUnit(Troop troop, int count) {
        String troopImageFile = troop.imageKey;
        int troopTier = troop.tier;
        ContainerElement template = UiHelper.getGroup("ui/battle/unit.json");
        ContainerElement troopGroup = (ContainerElement)template.findChildAs("troop", ContainerElement.class);
        // For example, an imageKey of archer gives images/quest_h_icon/archer_h.png.
        String imagePath = String.format("images/quest_h_icon/%s_h.png", troopImageFile);
        LabelElement countSwitch = troopGroup.findSwitch("count");
        countSwitch.text = formatCount(count);
        // Troop cards always show a full hp bar.
        return configureUnitView(template, troopGroup, imagePath, troopTier, troop.type, 1f );
    }

    private static UiNode configureUnitView(ContainerElement root, ContainerElement unitContainer, String imagePath, int tier, TroopType troopType, float hpRatio ) {
        // Only the chosen container is made visible; the other keeps whatever visibility the
        // template gives it.
        unitContainer.visible = true;

        ImageElement troopImage = unitContainer.findJoint("portrait");
        troopImage.file = imagePath;

        ProgressElement life = root.findPanel("hp");
        life.ratio = hpRatio;

        if( troopType == null ) {
            // With no type, the whole type child is hidden instead of showing an image with no
            // file set.
            root.findChild("type").visible = false;
        } else {
            ImageElement typeJoint = root.findJoint("type");
            typeJoint.file = troopType.getIconPath();
        }

        ContainerElement tierGroup = root.findGroup("tier");
        // Turns on the first tier children, so tier must not exceed the group's child count;
        // markers past tier keep their template visibility.
        for (int i = 0; i < tier; i++) {
            tierGroup.children.get(i).visible = true;
        }

        // The root is returned rather than the unit container, so callers receive the whole card,
        // including hp, type and tier.
        return root;
    }

    public static String formatCount(int count) {
        // Prefixes the formatted number with x; a count of 0 still produces a label.
        return String.format("x%s", TextFormatter.formatNumber(count));
    }
}
