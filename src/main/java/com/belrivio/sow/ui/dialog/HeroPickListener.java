/*
 * Handles a hero pick from the hero step's list. It stores the hero in the dialog's shared
 * selection and enables Next, then rebuilds the info panel from a fresh skill info layout bound to
 * that hero's details and skills.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;

class HeroPickListener implements GameEventListener {
    final Group heroInfoGroup;
    final UiNode heroInfoTemplate;
    final ArmyPrepareDialog dialog;

    HeroPickListener(ArmyPrepareDialog armyPrepareDialog, Group group, UiNode uiNode) {
        this.dialog = armyPrepareDialog;
        this.heroInfoGroup = group;
        this.heroInfoTemplate = uiNode;
    }

    @Override 
    public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
        Hero hero = (Hero) event.getPayload();
        this.dialog.selection.setHero(hero);
        this.dialog.nextButton.setDisabled(false);
        ContainerElement skillInfo = UiHelper.getGroup("ui/heroSkillInfo.json");
        UiBinder.bindHeroDetails(skillInfo, (Hero) event.getPayload(), true, false);
        UiBinder.bindHeroSkills(skillInfo, (Hero) event.getPayload(), true);
        // Clearing first keeps only the latest pick's panel in the frame instead of stacking one
        // per pick.
        this.heroInfoGroup.clear();
        this.heroInfoGroup.addActor(skillInfo.createGroup(this.heroInfoTemplate));
    }
}
