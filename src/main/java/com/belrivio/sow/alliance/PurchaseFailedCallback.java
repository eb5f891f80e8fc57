/*
 * Completion handler for the alliance board refetch after a failed purchase. It refreshes the
 * shop's crystals and item list through the purchase callback before the base completion runs.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;

class PurchaseFailedCallback extends OverlayCallback<AllianceShopSnapshot> {
    final PurchaseCallback owner;

    PurchaseFailedCallback(PurchaseCallback purchaseCallback, Stage stage) {
        super(stage);
        owner = purchaseCallback;
    }

    @Override
    public void onComplete() {
        owner.hideOverlay();
        super.onComplete();
    }
}
