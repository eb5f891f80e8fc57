/*
 * Equips the item attached to the tapped actor onto the panel's hero. When the hero's slot is
 * empty, it equips at once and closes the pages. Otherwise it shows a replace dialog naming the
 * current item and hands the swap to an EquipmentRefreshTask.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class EquipButtonListener extends TapGestureListener {
    final HeroEquipmentPanel panel;

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Taps do nothing while the equip button is disabled, and HeroEquipmentPanel creates the
        // button disabled.
        if (!panel.equipButton.isDisabled()) {
            Actor actor = event.getListenerActor();
            // The item to equip travels as the listener actor's user object, which
            // HeroEquipmentPanel sets at build time and changes in showEquipment.
            final Equipment equipment = (Equipment) actor.getUserObject();
            Equipment currentEquipment = panel.hero.getEquipmentFor(panel.slot);
            if (currentEquipment == null) {
                PlayerActions.equipHeroItem(panel.hero.getId(), equipment.getId());
                panel.getLifecycle().disposePages();
            } else {
                String title = TextManager.getText("ui", "hero.equipment.dialog.replace.title");
                String message = TextManager.getText("ui", "hero.equipment.dialog.replace.message", currentEquipment.getFullName());
                Dialog.info(title, message, new EquipmentRefreshTask(this, equipment)).show(panel.getStage());
            }
        }
    }

    EquipButtonListener(HeroEquipmentPanel panel) {
        this.panel = panel;
    }
}
