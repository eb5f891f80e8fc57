/*
 * Responds to a tap on one equipment cell in the inventory list by opening that item's detail
 * panel.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.ui.input.TapGestureListener;

class EquipmentItemListener2 extends TapGestureListener
{
    final EquipmentListAdapter2 owner;
    final Equipment item;

    EquipmentItemListener2(EquipmentListAdapter2 adapter, Equipment eq)
    {
        this.owner=adapter;
        this.item=eq;
    }

    @Override
    public void onTap(InputEvent event, float x, float y)
    {
        EquipmentDetailPanel dlg=new EquipmentDetailPanel();
        // The panel is shown on the inventory page's root node, and then pushed onto the page
        // lifecycle so it is stacked above the inventory.
        dlg.show(item,owner.page.root);
        owner.page.getLifecycle().pushPage(dlg);
    }
}
