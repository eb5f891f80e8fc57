/*
 * Runs after the alliance board is fetched again. It refreshes the shop's price and list through
 * its owner's hideOverlay, then runs the base completion handling.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;

class ShopProcureDismissCallback extends OverlayCallback<AllianceShopSnapshot> {

    final ShopProcureCallback owner;

    ShopProcureDismissCallback(ShopProcureCallback callback, Stage stage) {
        super(stage);

        this.owner = callback;
    }

    @Override
    public void onComplete() {
        owner.hideOverlay();
        super.onComplete();
    }

}
