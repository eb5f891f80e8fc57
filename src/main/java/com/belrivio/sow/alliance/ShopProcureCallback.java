/*
 * Handles the result of buying an alliance shop item. On success it shows a toast naming the item,
 * then refreshes the honor price and the item list through hideOverlay. For the two procure errors
 * it shows a failure toast and fetches the alliance board again, and that fetch's callback also
 * calls hideOverlay; any other error goes to the base handler.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.Toast2;

class ShopProcureCallback extends OverlayCallback<Void> {

    final AllianceItemProcurePage shop;
    private AllianceItem item;

    public ShopProcureCallback(AllianceItemProcurePage shop, AllianceItem item, Stage stage) {
        super(stage);
        this.shop = shop;
        this.item = item;
    }

    @Override
    public void onSuccess(Void result) {
        super.onSuccess(result);
        Toast2.show(TextManager.getText("ui", "alliance.shop.procure.success", item.getItemType().getTitle()));
        hideOverlay();
    }

    /**
     * Package-private and final because ShopProcureDismissCallback calls it after the board fetch.
     */
    final void hideOverlay() {
        shop.updateHonorPrice();
        shop.itemList.getAdapter().notifyChanged();
    }

    @Override
    public boolean onError(ErrorCodeException ex) {
        if (ex.getErrorCode() == ErrorCode.ALLI_PROCURE_ITEM_FAILED
                || ex.getErrorCode() == ErrorCode.ALLI_NOT_ENOUGH_HONOR_POINT) {
            Toast2.show(TextManager.getText("ui", "alliance.shop.procure.failed"));
            AllianceController.fetchAllianceBoard(new ShopProcureDismissCallback(this, stage));
            // For these two codes it returns true instead of the base handler's result.
            return true;
        }
        return super.onError(ex);
    }

}
