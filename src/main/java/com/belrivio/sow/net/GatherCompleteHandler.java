/*
 * When a city's craft finishes and is ready, this reads the reserved item id and resets the craft.
 * It then asks the network client for that equipment, using the default player callback.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.CraftListener;
import com.belrivio.sow.common.model.city.City;

public class GatherCompleteHandler implements CraftListener {
    @Override
    public void onCraftFinished(City city) {
        if (city.getCraft().isReady()) {
            // The id is read before reset() so that the request uses the value reserved for this
            // craft.
            int donationId = city.getCraft().getReservedItemId();
            city.getCraft().reset();
            GameServices.getNetworkClient().getEquipment(donationId, PlayerActions.defaultCallback);
        }
    }
}
