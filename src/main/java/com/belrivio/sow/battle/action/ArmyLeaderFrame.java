/*
 * Builds a battle panel actor that shows either a hero leader or a plain troop, using one shared
 * layout description. Each factory fills named elements of that layout (portrait frame, name and
 * skill fields), applies it onto a new group, and then calls setup. Setup has to run before
 * setAlpha, because it looks up the "white" image that the alpha acts on.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.battle.HeroArmy;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;

class ArmyLeaderFrame extends Group {

    Image whiteImage;

    public ArmyLeaderFrame() {
    }

    public static ArmyLeaderFrame createForLeader(HeroArmy army2) {
        HeroData hd = army2.getArmy();
        ArmyLeaderFrame drawer = new ArmyLeaderFrame();
        ContainerElement group = UiHelper.getGroup("ui/battle/armyLeaderFrame.json");
        // Without hero data, a default hero unit is shown and every text and icon field is
        // blanked, so no hero getter is called on null.
        if (hd == null) {
            group.findChild("frame").addChild(UnitActorFactory.createHeroUnit());
            group.findSwitch("name").text = "";
            group.findJoint("skill_icon").file = null;
            group.findSwitch("skill_name").text = "";
            group.findSwitch("skill_desc").text = "";
        } else {
            group.findChild("frame").addChild(UnitActorFactory.createHeroUnit(hd, 1f));
            group.findSwitch("name").text = hd.getTitle();
            group.findJoint("skill_icon").file = hd.getSkillIconPath();
            group.findSwitch("skill_name").text = hd.getSkillName();
            // The skill description text depends on the army's level.
            group.findSwitch("skill_desc").text = hd.getSkillValueText(army2.level);
        }
        group.applyToContainer(RootLayout.STANDARD, drawer);
        drawer.setup();
        return drawer;
    }

    public static ArmyLeaderFrame createForUnit(Troop troop, int tier) {
        ArmyLeaderFrame drawer = new ArmyLeaderFrame();
        ContainerElement group = UiHelper.getGroup("ui/battle/armyLeaderFrame.json");
        group.findChild("frame").addChild(UnitActorFactory.createTroopUnit(troop, tier));
        group.findSwitch("name").text = troop.getTitle();
        // Troops have no skill, so only the skill name is set; the icon and description keep
        // whatever the layout file gives them.
        group.findSwitch("skill_name").text = TextManager.getText("ui", "battle.anim.no.skill", new Object[0]);
        group.applyToContainer(RootLayout.STANDARD, drawer);
        drawer.setup();
        return drawer;
    }

    private void setup() {
        setPosition(0, 0);
        // This lookup only works after applyToContainer has added the layout's children to this
        // group.
        whiteImage = (Image) findActor("white");
    }

    // Tints the white overlay with the given alpha.
    public void setAlpha(float a) {
        // The red, green and blue channels stay at 1 so that only opacity changes.
        whiteImage.setColor(1f, 1f, 1f, a);
    }
}
