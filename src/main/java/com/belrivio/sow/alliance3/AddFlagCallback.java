package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;

final class AddFlagCallback extends NetCallback<Boolean> {
    final String key;
    final NetCallback callback;

    AddFlagCallback(String key, NetCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void setResult(Boolean result) {
        // The id is registered only on true, but the result is forwarded either way. A null fails on
        // unboxing.
        if (result) {
            PlayerActions.player.getReferrer().registerId(key);
        }

        callback.onSuccess(result);
    }
}
