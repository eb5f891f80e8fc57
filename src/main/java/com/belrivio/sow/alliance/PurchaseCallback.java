/*
 * Handles the reply to a shop purchase. On success it shows a toast with the item title and
 * refreshes the shop's crystal label and item list. For two purchase-failure codes it shows a
 * failure toast and refetches the alliance board, and PurchaseFailedCallback refreshes the shop
 * when that fetch completes.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.widgets.Toast2;

class PurchaseCallback extends OverlayCallback<Void> {
    final ItemShopPanel owner;

    private AllianceItem item;

    public PurchaseCallback(ItemShopPanel itemShopPanel, AllianceItem item, Stage stage) {
        super(stage);
        owner = itemShopPanel;
        this.item = item;
    }

    @Override
    public void setResult(Void obj) {
        super.setResult(obj);
        Toast2.show(TextManager.getText("ui", "alliance.shop.purchase.success", item.getItemType().getTitle()));
        hideOverlay();
    }

    /**
     * Package-visible so that PurchaseFailedCallback can reuse the same refresh.
     */
    final void hideOverlay() {
        owner.updateCrystals();
        owner.itemList.getAdapter().notifyChanged();
    }

    @Override
    public boolean onError(ErrorCodeException e) {
        if (e.getErrorCode() == ErrorCode.ALLI_PURCHASE_ITEM_FAILED || e.getErrorCode() == ErrorCode.ALLI_NOT_ENOUGH_PROCURED_ITEM) {
            Toast2.show(TextManager.getText("ui", "alliance.shop.purchase.failed"));
            AllianceController.fetchAllianceBoard(new PurchaseFailedCallback(this, stage));
            // Returning true marks these two codes as handled, so the base onError is skipped for
            // them. Any other code goes to the base onError.
            return true;
        }

        return super.onError(e);
    }
}
