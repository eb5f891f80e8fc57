/*
 * Opens a preview for a map object listed in the login reward dialog. Unit types open a hero
 * dialog built from the type id. Item types open a contents dialog only when the item is a box,
 * and any other item ignores the tap.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.TechRef;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.ui.input.TapGestureListener;

class MapObjectClickListener extends TapGestureListener {
    final LoginRewardDialog owner;
    final TechRef mapObject;

    MapObjectClickListener(LoginRewardDialog owner, TechRef mapObject) {
        this.owner = owner;
        this.mapObject = mapObject;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        if (mapObject.isUnitType()) {
            HeroDialog heroDialog = new HeroDialog();
            // A new Hero is built from the type id only to fill the dialog; this listener does not
            // keep it.
            heroDialog.buildDialog(new Hero(0, mapObject.typeId));
            heroDialog.show(owner.getStage());
        } else {
            Item item = Item.getItem(mapObject.typeId);
            // only boxes open a dialog showing their contents
            if (item.getType() == ItemType.BOX) {
                AcquiredRewardDialog dialog = new AcquiredRewardDialog();
                // The box's title and description head the dialog, and its loadouts are listed as
                // the contained items.
                dialog.showWithItems(item.getTitle(), item.getDescText(), item.getLoadouts());
                dialog.show(owner.getStage());
            }
        }
    }
}
