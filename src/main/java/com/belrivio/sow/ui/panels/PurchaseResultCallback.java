/*
 * Takes the snapshot fetched after a purchase and animates the bought row into the deal that is
 * new in that snapshot.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;

class PurchaseResultCallback extends OverlayCallback<MerchantDealSnapshot> {
    final PurchaseResponseCallback response;

    PurchaseResultCallback(PurchaseResponseCallback response, Stage stage) {
        super(stage);
        this.response = response;
    }

    @Override
    public void setResult(MerchantDealSnapshot result) {
        super.setResult(result);

        // Picks the schedule id missing from the old model. With several new ids the last one
        // wins, and with none dealId stays 0. For old [3, 7, 9] and new [3, 8, 9] it picks 8.
        int dealId = 0;
        for (int i = 0; i < result.dailySchedules.size(); i++) {
            if (!response.task.listener.window.model.dailySchedules.contains(result.dailySchedules.get(i))) {
                dealId = result.dailySchedules.get(i);
            }
        }
        // The model is replaced only after the comparison, which needs the old list.
        response.task.listener.window.model = result;
        response.task.listener.window.updateDeal(response.task.listener.dealIndex, dealId, true);
    }
}
