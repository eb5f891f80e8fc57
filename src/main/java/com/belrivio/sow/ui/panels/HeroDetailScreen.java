/*
 * Pane showing one hero's details, skills, equipment slots and action buttons. Each rebuild
 * inflates a fresh layout description bound to the hero, turns it into actors through rebuildGroup
 * with the stored state callback, then wires listeners, positions and the gauge on the created
 * actors. setHero must run before the pane starts, since every build reads hero; it also adds a
 * looping frame pulse and slide-in animations. Upgrade and evolve push further pages onto the
 * lifecycle with the same state callback.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.action.RechargeTextAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.StyledTextImage;

public class HeroDetailScreen extends PaneGroup {
    Hero hero;
    /**
     * Decides whether the button row is shown; buildPanel reads it on every build.
     */
    boolean canReinforce;
    UiNode stateCallback;
    private ContainerElement panel;
    /**
     * A single listener instance is attached to all four action buttons.
     */
    private TapGestureListener clickListener = new ActionButtonListener(this);

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilds on every start, so values changed while other pages were on top are shown
        // again.
        rebuild();
    }

    void setState(UiNode stateCallback) {
        this.stateCallback = stateCallback;
        // Changing the callback rebuilds at once, since rebuildGroup consumes it.
        rebuild();
    }

    final void rebuild() {
        buildPanel();

        // Actors are created from the description here, and bindButtons looks them up by name, so
        // it must run afterwards.
        panel.rebuildGroup(stateCallback, this);

        //bindListeners
        bindButtons();
    }

    public void buildPanel() {

        //inflate panel
        //bind data
        panel = UiHelper.getGroup("ui/heroDetail.json");
        panel.name = Integer.toString(hero.getId());
        UiBinder.bindHeroDetails(panel.findChild("heroInfo"), hero, true, true);
        UiBinder.bindHeroSkills(panel, hero, false);

        ContainerElement equipmentDisplay = panel.findGroup("equipmentDisplay");
        EquipmentViews.bindSlot(equipmentDisplay.findGroup("armor"), hero, EquipmentSlot.ARMOR);
        EquipmentViews.bindSlot(equipmentDisplay.findGroup("weapon"), hero, EquipmentSlot.WEAPON);
        EquipmentViews.bindSlot(equipmentDisplay.findGroup("greave"), hero, EquipmentSlot.GREAVE);
        EquipmentViews.bindSlot(equipmentDisplay.findGroup("helmet"), hero, EquipmentSlot.HELMET);
        EquipmentViews.bindSlot(equipmentDisplay.findGroup("accessory"), hero, EquipmentSlot.ACCESSORY);

        TextButtonElement reinforceButton = panel.findSlot("reinforceButton");
        TextButtonElement evolveButton = panel.findSlot("evolveButton");
        // Buttons reflect what the hero can do now, and the upgrade and evolve actions check the
        // same conditions again before acting.
        evolveButton.isDisabled = !hero.canRankUp();
        reinforceButton.isDisabled = !hero.canLevelUp();

        // A hero who is already a minister gets a disabled minister button.
        panel.findButton("ministerButton").isDisabled = hero.isMinister();

        panel.findButton("sellButton").isDisabled = !hero.isAvailable();

        // When canReinforce is false, the whole button row is hidden.
        panel.findChild("buttons").visible = canReinforce;
    }

    private void bindButtons() {
        Actor gold = findActor("coinMark");
        StyledTextImage salary = (StyledTextImage) findActor("salary");
        float rewardX = salary.getX();
        // The coin mark follows the salary image with a 5-unit gap scaled to the screen: salary at
        // x 100, width 60 and a minimum scale of 2 put the coin at 170.
        gold.setX(rewardX + salary.getImageWidth() + 5 * ScreenScale.getMinScale());


        //exp gauge
        UiBinder.updateExpGauge(this, hero);


        //hide frame
        findActor("heroFrame").setVisible(false);

        findActor("ministerButton").addListener(clickListener);
        findActor("reinforceButton").addListener(clickListener);
        findActor("evolveButton").addListener(clickListener);
        findActor("sellButton").addListener(clickListener);
        // While the hero recharges, the state label runs a RechargeTextAction and then a refresh
        // action, in sequence.
        if (hero.isRecharging()) {
            findActor("heroState").addAction(Actions.sequence(new RechargeTextAction(hero), new HeroDetailRefreshAction(this)));
        }
        // Only slots the hero can equip get a tap listener; the slot type is stored as the tile's
        // user object for that listener.
        for (EquipmentSlot slotType : EquipmentSlot.values()) {
            if (hero.canEquip(slotType)) {
                // Tiles are looked up by the lowercased slot name.
                Actor slotTile = findActor(slotType.toString().toLowerCase());
                slotTile.setUserObject(slotType);
                slotTile.addListener(new HeroSlotClickListener(this));
            }
        }
        UiHelper.layoutInScrollPane(this);
    }

    final void sellHero() {
        if (hero.isAvailable()) {
            // Asks for confirmation showing the hero's name and gold cost, with a ClosePanelTask
            // for this pane passed as the dialog's task.
            Dialog.confirm(TextManager.getText("ui", "hero.sell.title"),
                    TextManager.getText("ui", "hero.sell.message", hero.getName(), hero.getGoldCost()),
                    new ClosePanelTask(this)
            ).show(getStage());
        }
    }

    final void dismiss() {
        // Calls assignMinister for the hero, then asks the lifecycle to dismiss and dispose its
        // pages.
        PlayerActions.assignMinister(hero);
        getLifecycle().tryDismiss();
        getLifecycle().disposePages();
    }

    final void reinforceHero() {
        //show reinforce panel
        if (hero.canLevelUp()) {
            HeroUpgradeScreen upgradeScreen = new HeroUpgradeScreen();
            upgradeScreen.open(hero, stateCallback);
            getLifecycle().pushPage(upgradeScreen);
        }
    }

    final void evolveHero() {
        //show evolve panel
        if (hero.canRankUp()) {
            HeroEvolveScreen evolveScreen = new HeroEvolveScreen();
            evolveScreen.start(hero, stateCallback);
            getLifecycle().pushPage(evolveScreen);
        }
    }

    public void reload() {
        // clear() first removes the old actors and listeners, since rebuild adds a complete new
        // set.
        clear();
        rebuild();
    }

    public void setHero(Hero hero) {
        this.hero = hero;
        // Clears and rebuilds so the actors are bound to the new hero before they are animated.
        clear();
        rebuild();

        // Looked up after the rebuild because the actors were replaced, and shown again because
        // bindButtons hid it.
        final Actor heroFrame = findActor("heroFrame");
        heroFrame.setVisible(true);

        float width = heroFrame.getWidth();
        float height = heroFrame.getHeight();
        float x = heroFrame.getX();
        float y = heroFrame.getY();
        // Pulses the frame: it grows 10 units while moving 5 down and left over 0.3 s so it stays
        // centred, then returns, and repeats forever.
        SequenceAction frameAnimation = Actions.sequence(
                Actions.parallel(Actions.sizeTo(width + 10, height + 10, 0.3f), Actions.moveTo(x - 5, y - 5, 0.3f)),
                Actions.parallel(Actions.sizeTo(width, height, 0.3f), Actions.moveTo(x, y, 0.3f))
        );

        findActor("heroFrame")
                .addAction(Actions.forever(frameAnimation));

        //skillDisplay
        Actor skillDisplay = findActor("skillDisplay");
        float skillDisplayX = skillDisplay.getX();
        float skillDisplayY = skillDisplay.getY();
        // The skill display jumps to y -200 and slides back to its laid-out y in 0.3 s; the button
        // row below does the same.
        skillDisplay.addAction(Actions.sequence(Actions.moveTo(skillDisplayX, -200, 0), Actions.moveTo(skillDisplayX, skillDisplayY, 0.3f)));

        //buttons
        Actor buttons = findActor("buttons");
        float buttonsX = buttons.getX();
        float buttonsY = buttons.getY();
        buttons.addAction(Actions.sequence(Actions.moveTo(buttonsX, -200, 0), Actions.moveTo(buttonsX, buttonsY, 0.3f)));
    }
}
