/*
 * After success, stores id as the user kingdom in preferences, then continues the sync with type
 * code 4, passing count and id.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.net.PrefsStore;

final class RallyCallback extends NetCallback<Void> {
    final int id;
    final String target;
    final int count;

    RallyCallback(int id, String target, int count) {
        this.id = id;
        this.target = target;
        this.count = count;
    }

    @Override
    public void setResult(Void result) {
        // The preference is saved before the sync call, so it stays set even if that call throws.
        PrefsStore.setUserKingdom(id);

        PlayerActions.handleSyncResult(target, 4, count, id);
    }
}
