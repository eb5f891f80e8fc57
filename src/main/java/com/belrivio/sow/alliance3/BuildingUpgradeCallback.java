/*
 * Settles a successful exchange of one alliance shop item for the player. One copy of the item
 * goes into the inventory, its crystal price is spent, the shop's procured tally drops by one, and
 * the log entry is appended, all before the delegate runs.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceShopLog;

final class BuildingUpgradeCallback extends ChainedCallback<Void> {
    final AllianceItem building;
    final AllianceShopLog buildingNode;

    BuildingUpgradeCallback(NetCallback delegate, AllianceItem building, AllianceShopLog buildingNode) {
        super(delegate);
        this.building = building;
        this.buildingNode = buildingNode;
    }

    @Override
    public void onSuccess(Void response) {
        PlayerActions.player.getInventory().addItem(building.getItemID(), 1);
        PlayerActions.player.getInventory().spendCrystals(building.getCrystal());

        PlayerActions.player.getAlliance().getShop().addProcured(building, -1);
        PlayerActions.player.getAlliance().getShop().addLog(buildingNode);

        super.onSuccess(response);
    }
}
