package com.belrivio.sow.error;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.visual.GameEvent;

/**
 * Chains onto the caller's callback after a successful teleport from the sanctuary warning.
 */
class ProtectCityCallback extends ChainedCallback<Integer> {
    final ProtectCityRunnable owner;

    ProtectCityCallback(ProtectCityRunnable runnable, NetCallback<Integer> callback) {
        super(callback);
        this.owner = runnable;
    }

    @Override
    public void onSuccess(Integer result) {
        // City effect and buff event come before super.onSuccess, so the wrapped callback sees the
        // updated city.
        owner.playerState.removeBuff(ItemEffect.PROTECT_CITY);
        GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);

        super.onSuccess(result);
    }
}
