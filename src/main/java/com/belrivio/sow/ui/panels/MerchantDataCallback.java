/*
 * Handles the shop snapshot fetched when the merchant window opens. It stores the snapshot on the
 * window, picks the hot deal, builds the UI and subscribes the window to resource changes.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;
import com.belrivio.sow.visual.GameEvent;

class MerchantDataCallback extends OverlayCallback<MerchantDealSnapshot> {
    final MerchantWindow window;

    MerchantDataCallback(MerchantWindow window, Stage stage) {
        super(stage);
        this.window = window;
    }

    @Override
    public void setResult(MerchantDealSnapshot result) {
        super.setResult(result);
        window.model = result;
        // The hot deal is looked up using the snapshot's baseDuration value as the deal id.
        window.selectedDeal = MerchantDeal.findById(window.model.baseDuration);

        window.build();
        // Registered only after build, so updateResources cannot run before the resource labels
        // exist; MerchantWindow.onClose removes this registration.
        GameServices.getResourceManager().addListener(GameEvent.ResourceChanged, window);
    }
}
