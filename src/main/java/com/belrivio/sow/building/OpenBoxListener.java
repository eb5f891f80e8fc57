/*
 * Tapping a box item's icon shows an AcquiredRewardDialog with the item's title, description and
 * loadouts. The dialog goes on the stage of the ItemListView, reached through the adapter's owner.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenBoxListener extends TapGestureListener {
    final ItemListAdapter owner;
    final Item item;

    OpenBoxListener(ItemListAdapter view, Item item) {
        owner = view;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        AcquiredRewardDialog dialog = new AcquiredRewardDialog();
        // No event is sent to the list callback; the tap only opens this dialog.
        dialog.showWithItems(item.getTitle(), item.getDescText(), item.getLoadouts());
        dialog.show(owner.owner.getStage());
    }
}
