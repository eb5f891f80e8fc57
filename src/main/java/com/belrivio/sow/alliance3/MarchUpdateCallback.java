/*
 * Adds a march returned by the server to the given city and dispatches MarchUpdated.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.visual.GameEvent;

final class MarchUpdateCallback extends NetCallback<March> {
    final City city;

    MarchUpdateCallback(City city) {
        this.city = city;
    }

    @Override
    public void setResult(March result) {
        super.setResult(result);

        // A null march is still stored by super.setResult, but the city and its listeners are left
        // untouched.
        if (result != null) {
            city.addMarch(result);
            GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
        }
    }
}
