package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;

final class RemoveFlagCallback extends NetCallback<Boolean> {
    final String key;
    final NetCallback callback;

    RemoveFlagCallback(String key, NetCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void setResult(Boolean result) {
        // The parent is registered only on true, but the result is forwarded either way. A null fails
        // on unboxing.
        if (result) {
            PlayerActions.player.getReferrer().registerParent(key);
        }

        callback.onSuccess(result);
    }
}
