/*
 * Handles the server's reply to a march update. The arrived march is removed from the city by id
 * and each returned march is added in its place. Music is then updated and MarchUpdated is
 * dispatched. An empty array leaves the city with the march removed and nothing added.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.visual.GameEvent;

class MarchListCallback extends NetCallback<March[]> {

    final MarchEventHandler handler;
    final City city;
    final March march;

    MarchListCallback(MarchEventHandler handler, City city, March march) {
        this.handler = handler;
        this.city = city;
        this.march = march;
    }

    @Override
    public void setResult(March[] marches) {
        // Removal by the old id comes first, so a returned march that reuses the same id is added
        // back afresh.
        city.removeMarch(march.getId());
        for (int i=0; i<marches.length; i++) {
            city.addMarch(marches[i]);
        }
        SoundManager.updateMusic();
        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
    }

}
