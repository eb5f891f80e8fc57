/*
 * On tap, sends the item's id to AllianceController.startAllianceBuild, together with a
 * PurchaseCallback that holds the shop panel, the item and the panel's stage and handles the
 * reply.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.ui.input.TapGestureListener;

class BuyItemListener extends TapGestureListener {
    final ItemShopPanel owner;
    private AllianceItem item;

    public BuyItemListener(ItemShopPanel itemShopPanel, AllianceItem item) {
        owner = itemShopPanel;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        AllianceController.startAllianceBuild(item.getId(), new PurchaseCallback(owner, item, owner.getStage()));
    }
}
