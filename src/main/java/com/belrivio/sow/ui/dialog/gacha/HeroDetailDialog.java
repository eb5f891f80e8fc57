/*
 * Hero detail popup. setHero fills the layout with the hero's name, level cap, salary, stat boosts
 * and both skills, then starts the entrance effects: a rotating fan, pulsing glow and frame, and a
 * fade and scale-in of the whole dialog. A sound action is queued on the dialog alongside them.
 */
package com.belrivio.sow.ui.dialog.gacha;

import static com.badlogic.gdx.math.Interpolation.circle;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class HeroDetailDialog extends Dialog {
    private Hero hero;

    public HeroDetailDialog setHero(final Hero h) {
        hero = h;
        // Must be called before show, because build reads the hero and the actors it animates
        // exist only after the layout is applied.
        this.build();
        this.setClosable(false);
        return this;
    }

    private void build() {
        fillDetails();
        playEntranceAnimation();
    }

    private void fillDetails() {
        RootLayout rootLayout = UiHelper.getLayout("ui/gacha/gachaHero.json");
        UiBinder.bindHeroStatus(rootLayout.findChild("heroItem"), hero, false, false);

        rootLayout.findSwitch("heroName").text = hero.getName();
        rootLayout.findSwitch("maxLevel").text = TextManager.getText("ui", "hero.maxLevel", hero.getMaxLevel());
        rootLayout.findSwitch("ministerCost").text = TextManager.getText("ui", "hero.ministerCost", hero.getSalary());

        String primaryDesc, secondaryDesc;
        // Supply heroes show load and mining boosts without a troop label. All other types show
        // attack and health boosts labelled with the troop type. Stats are divided by 10, so a
        // stat of 125 shows 12.5.
        if (hero.getData().type == TroopType.SUPPLY) {
            primaryDesc = TextManager.getText("ui", "hero.loadBoost", hero.getApStat() / 10f);
            secondaryDesc = TextManager.getText("ui", "hero.miningAmountBoost", hero.getHpStat() / 10f);
        } else {
            String type = hero.getData().type.getLabel();
            primaryDesc = TextManager.getText("ui", "hero.apBoost", type, hero.getApStat() / 10f);
            secondaryDesc = TextManager.getText("ui", "hero.hpBoost", type, hero.getHpStat() / 10f);
        }
        rootLayout.findSwitch("primaryBoost").text = primaryDesc;
        rootLayout.findSwitch("secondaryBoost").text = secondaryDesc;

        ContainerElement skillGroup = rootLayout.findGroup("battleSkill");
        ContainerElement minister = rootLayout.findGroup("ministerSkill");

        skillGroup.findJoint("icon").file = hero.getData().getSkillIconPath();
        minister.findJoint("icon").file = hero.getData().getBuffIconPath();

        skillGroup.findSwitch("name").text = hero.getData().getSkillName();
        minister.findSwitch("name").text = hero.getData().getBuffName();

        // Both skill texts are worked out at the hero's current level.
        skillGroup.findSwitch("desc").text = hero.getData().getSkillValueText(hero.getLevel());
        minister.findSwitch("desc").text = hero.getData().getBuffValueText(hero.getLevel());

        rootLayout.layout(this);
    }

    private void playEntranceAnimation() {
        // rotate fan clockwise
        Actor fan = findActor("reflectedGloryFan");
        // A centred origin makes the fan spin in place. A -360 degree turn every 5 seconds rotates
        // it clockwise without end.
        fan.setOrigin(fan.getWidth() / 2f, fan.getHeight() / 2f);
        fan.addAction(forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-360f, 5f)));
        findActor("reflectedGlory").addAction(
            forever(sequence(alpha(0f, .7f), alpha(1f, .7f))));
        findActor("frameEffect").addAction(
            forever(sequence(alpha(0f, .7f), alpha(1f, .7f))));
        addDismissListener(findActor("close"));

        // scale popup
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        addAction(sequence(
            alpha(0f),
            alpha(1f, .7f)));
        // Added separately from the fade, so both run together. The dialog jumps to 1.3 scale,
        // then eases to 1 over 0.3 seconds.
        addAction(sequence(
            scaleTo(1.3f, 1.3f),
            scaleTo(1f, 1f, 0.3f, circle)));

        // sound
        addAction(run(new ShowItemRunnable(this)));
    }
}
