/*
 * Handles a tap on an equipment slot of the hero detail screen. An empty slot opens a
 * HeroEquipmentPanel only when the screen allows reinforcing and the inventory holds fitting
 * items; when no items fit, an info dialog says there is nothing. An occupied slot always opens a
 * HeroEquipmentPage, passing the reinforce flag and the state callback.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.crafting.equipment.HeroEquipmentPage;
import com.belrivio.sow.crafting.equipment.HeroEquipmentPanel;

import java.util.Collection;

class HeroSlotClickListener extends TapGestureListener {
    final HeroDetailScreen owner;

    HeroSlotClickListener(HeroDetailScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The slot comes from the listener actor's user object, so each slot actor must carry an
        // EquipmentSlot or this cast fails.
        EquipmentSlot slot = (EquipmentSlot) event.getListenerActor().getUserObject();
        Equipment equipment = owner.hero.getEquipmentFor(slot);
        Player player = PlayerActions.getPlayer();
        if (equipment == null) {
            if (owner.canReinforce) {
                // Items are filtered by both the slot and the hero's type.
                Collection<Equipment> equipments = player.getInventory().getEquipmentsBySlot(slot,
                    owner.hero.getData().type);
                // A null collection is treated the same as an empty one.
                if (equipments == null || equipments.size() == 0) {
                    com.belrivio.sow.pane.Dialog.info(TextManager.getText("ui",
                        "hero.equipment.dialog.nothing.title"),
                        TextManager.getText("ui",
                            "hero.equipment.dialog.nothing.message"))
                        .show(owner.getStage());
                    return;
                }
                HeroEquipmentPanel heroEquipmentPanel = new HeroEquipmentPanel();
                heroEquipmentPanel.init(owner.hero, slot, owner.stateCallback);
                owner.getLifecycle().pushPage(heroEquipmentPanel);
            }
        } else {
            HeroEquipmentPage page = new HeroEquipmentPage();
            page.setup(owner.hero, slot, owner.canReinforce, owner.stateCallback);
            owner.getLifecycle().pushPage(page);
        }
    }
}
