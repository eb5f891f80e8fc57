/*
 * Settles a successful alliance shop purchase. The item's total honor is spent from the player's
 * alliance, its full item count is added to the shop's procured tally, and the given log entry is
 * appended.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceShopLog;

final class BuildingRemoveCallback extends ChainedCallback<Void> {
    final AllianceItem building;
    final AllianceShopLog buildingNode;

    BuildingRemoveCallback(NetCallback delegate, AllianceItem building, AllianceShopLog buildingNode) {
        super(delegate);
        this.building = building;
        this.buildingNode = buildingNode;
    }

    @Override
    public void onSuccess(Void response) {
        // The alliance is read from the player at response time, so the player must still have one
        // here.
        PlayerActions.player.getAlliance().spendHonorPoint(building.getTotalHonor());
        PlayerActions.player.getAlliance().getShop().addProcured(building, building.getItemCount());
        PlayerActions.player.getAlliance().getShop().addLog(buildingNode);
        super.onSuccess(response);
    }
}
