/*
 * Unchained callback for crafting. After super.setResult, a non-null equipment result is added to
 * the city player's inventory. It is then shown in a localized toast with its full name, and
 * CraftUpdated and EquipmentChanged are dispatched.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.widgets.Toast2;

final class CraftCallback extends NetCallback<Equipment> {
    @Override public void setResult(Equipment value) {
        super.setResult(value);
        // A null result skips every local update and event.
        if(value != null) {
            PlayerActions.city.getPlayer().getInventory().addEquipment(value);
            Toast2.show(TextManager.getText("ui", "toast.craft", value.getFullName()));

            GameServices.getResourceManager().dispatch(GameEvent.CraftUpdated);
            GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
        }
    }
}
