/*
 * Applies a resource reply to one city slot; when applyResources returns false,
 * PlayerActions.broadcastCity runs. Nothing is forwarded or stored through super.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;

final class ValidateCallback extends NetCallback<Resources> {
    final City city;
    final int slot;

    ValidateCallback(City city, int slot) {
        this.city = city;
        this.slot = slot;
    }

    @Override
    public void setResult(Resources result) {
        if (!city.applyResources(slot, result)) {
            PlayerActions.broadcastCity();
        }
    }
}
