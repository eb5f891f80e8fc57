/*
 * Lets the player pick equipment for one slot of a hero. init collects the inventory items that
 * fit that slot and hero type and sorts them. It then shows either the hero's current item or, if
 * the slot is empty, the first candidate. buildLayout binds that item's info into the layout,
 * builds the actors, wires the equip button and adds a scrolling list of candidates. showEquipment
 * rebinds the info actors and puts the chosen item on the equip button's user object, where
 * EquipButtonListener reads it.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeroEquipmentPanel extends PaneGroup {

    private Player player;
    Hero hero;
    EquipmentSlot slot;
    private UiNode root;
    private ContainerElement layout;
    Button equipButton;
    private Equipment equipment;
    List<Equipment> candidates;

    public HeroEquipmentPanel init(Hero hero, EquipmentSlot slot, UiNode root) {
        this.player = PlayerActions.getCity().getPlayer();
        this.hero = hero;
        this.slot = slot;
        this.root = root;
        refresh();
        return this;
    }

    private void refresh() {
        loadCandidates();
        buildLayout();
    }

    private void loadCandidates() {
        // The sort works on this new list and leaves the collection returned by the inventory
        // untouched.
        candidates = new ArrayList<Equipment>(player.getInventory().getEquipmentsBySlot(slot, hero.getData().type));
        Collections.sort(candidates, new EquipmentComparator(this));
        equipment = hero.getEquipmentFor(slot);
        // With nothing in the slot, the first candidate after sorting is shown instead.
        if (equipment == null) {
            equipment = candidates.get(0);
        }
    }

    private void buildLayout() {
        layout = UiHelper.getGroup("ui/equipment/heroEquip.json");
        // Binds into the layout data before rebuildGroup, so the first build already shows the item.
        showCurrentInfo();
        layout.rebuildGroup(root, this);
        // Must follow rebuildGroup because findActor needs the built actors.
        bindEquipButton();
        buildEquipmentList();
    }

    private void showCurrentInfo() {
        EquipmentViews.bindEquipmentInfo(layout.findGroup("equipmentInfoDetail"), equipment);
    }

    private void bindEquipButton() {
        equipButton = (Button) findActor("equipButton");
        // EquipButtonListener ignores taps for as long as the button stays disabled.
        equipButton.setDisabled(true);
        equipButton.addListener(new EquipButtonListener(this));
        // The shown item rides on the button as its user object, which the listener casts back to
        // Equipment.
        equipButton.setUserObject(equipment);
    }

    private void buildEquipmentList() {

        ContainerElement template = layout.findGroup("equipmentListView");

        // The adapter is given this panel, whose candidates list and showEquipment method are
        // package-visible.
        ScrollList list = new ScrollList(new EquipmentListAdapter(this))
                .setTemplate(template);
        Group group = (Group) findActor("equipmentListView");
        group.addActor(list);
    }

    void showEquipment(Equipment equipment) {
        // Works on the built actors, unlike showCurrentInfo, which writes into layout data before
        // the build.
        EquipmentViews.bindEquipmentInfoActors((Group) findActor("equipmentInfoDetail"), equipment);
        Button button = ((Button) findActor("equipButton"));
        button.setUserObject(equipment);
    }

    @Override
    public boolean isModal() {
        return false;
    }
}
