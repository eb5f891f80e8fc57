/*
 * Builds a detail pane for one march's army from a layout template. The pane holds troop rows
 * sorted by type id, a bonus section, an optional hero view, and a withdraw button whose label and
 * action depend on requestMode. setup must be called before the pane is used: it stores the march,
 * mode, target container and listener, then lays everything out in one top-down pass, so each
 * section's y depends on the heights of the sections above it. The button is made visible and
 * given a SendBackListener in request mode, or a WithdrawListener when the current player owns the
 * march; otherwise neither call is made.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ArmyDetailPage extends PaneGroup {
    /**
     * Left package-private, like listener, because SendBackListener and WithdrawListener read both
     * fields from the page.
     */
    March army;
    private boolean requestMode;
    private UiNode dialog;
    GameEventListener listener;

    public ArmyDetailPage setup(March army, boolean requestMode, UiNode cc, GameEventListener listener) {
        this.army = army;
        this.requestMode = requestMode;
        this.dialog = cc;
        this.listener = listener;
        buildLayout();
        return this;
    }

    private void buildLayout() {
        Army army = this.army.getArmy();
        ContainerElement template = UiHelper.getGroup("ui/embassy/detail.json");
        ContainerElement troopListContainer = template.findChildAs("troopListContainer", ContainerElement.class);
        ArrayList<Integer> troopTypes = new ArrayList<>();
        // The troop keys are copied and sorted so rows appear in ascending troop type id, whatever
        // the map's iteration order is.
        for (Integer integer : army.troops.keySet()) {
            troopTypes.add(integer);
        }
        Collections.sort(troopTypes);
        int i = 0;
        for (Integer type : troopTypes) {
            ContainerElement detail = UiBinder.createTroopCountDetail(type, army.troops.get(type), false);
            // Rows are stacked with a 4px gap; rows 40 high sit at y 0, 44 and 88.
            detail.y = i * (detail.height + 4);
            troopListContainer.addChild(detail);
            // The container grows to the bottom of the last row added; after those three rows it
            // is 128 high.
            troopListContainer.height = detail.y + detail.height;
            i++;
        }

        ContainerElement buffContainer = template.findChildAs("buffContainer", ContainerElement.class);
        // i counts the troop rows. With no troops the troop section is hidden and the bonuses move
        // up to y 28.
        if (i == 0) {
            UiNode troopContainer = template.findChild("troopContainer");
            troopContainer.visible = false;
            buffContainer.y = 28;
        } else {
            // Otherwise the bonus section starts 33 below the bottom of the troop list.
            buffContainer.y = troopListContainer.y + troopListContainer.height + 33;
        }
        UiBinder.bindBonusSet(buffContainer, this.army.getArmy().boosts);

        if (army.hero != null) {
            UiNode heroContainer = template.findChild("heroContainer");
            heroContainer.visible = true;
            UiNode hero = UiBinder.createHeroWatchView(army.hero, true);
            hero.x = 54;
            // The hero view goes 15 below the container's existing content, and the container then
            // grows to include it.
            hero.y = heroContainer.height + 15;
            heroContainer.addChild(hero);
            heroContainer.height = hero.y + hero.height;

            // Both sections below the hero are pushed down by its height plus 12. The troop
            // section is shifted even when it was hidden above.
            template.findChild("troopContainer").y += heroContainer.height + 12;
            buffContainer.y += heroContainer.height + 12;
        }


        TextButtonElement button = template.findSlot("withdrawButton");
        button.text = requestMode ? TextManager.getText("ui", "embassy.requestWithdraw") : TextManager.getText("ui", "march.withdraw");

        // If the bonuses end within 50 of the button, the button moves to 50 below them and the
        // template grows to leave 50 under the button. For example, bonuses ending at 400 with the
        // button at 420 trigger this (400 > 370), so the button moves to 450.
        if (buffContainer.y + buffContainer.height > button.y - 50) {
            button.y = buffContainer.y + buffContainer.height + 50;
            template.height = button.y + button.height + 50;
        }
        // findActor only finds actors after applyToContainer has built them into this group, so
        // the button wiring must come after this call.
        template.applyToContainer(dialog, this);
        if (requestMode) {
            findActor("withdrawButton").setVisible(true);
            findActor("withdrawButton").addListener(new SendBackListener(this));
        } else if (this.army.getCurrentOwnerId() == PlayerActions.getPlayer().ownerId()) {
            findActor("withdrawButton").setVisible(true);
            findActor("withdrawButton").addListener(new WithdrawListener(this));
        }
    }
}
