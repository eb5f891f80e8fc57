/*
 * Stores the server's march in the city captured when the callback was built, then dispatches
 * MarchUpdated; as a plain NetCallback it forwards nothing further.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.visual.GameEvent;

final class MarchUpdateCallback2 extends NetCallback<March> {
    final City city;

    MarchUpdateCallback2(City city) {
        this.city = city;
    }

    @Override
    public void onSuccess(March march) {
        city.addMarch(march);
        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
    }
}
