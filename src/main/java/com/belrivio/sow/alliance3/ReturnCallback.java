package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;

final class ReturnCallback extends NetCallback<Void> {
    final String target;
    final int x, y;

    ReturnCallback(String target, int x, int y) {
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public void setResult(Void result) {
        // A validated migration goes on with type code 1 and these coordinates. The result is
        // ignored.
        PlayerActions.handleSyncResult(target, 1, x, y);
    }
}
