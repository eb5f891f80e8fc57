/*
 * Same march update as UnitArrayCallback, but the result is forwarded through a chained callback
 * instead of only being stored.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.march.March;

final class UnitArrayForwardCallback extends ChainedCallback<March[]> {
    final int formationIndex;

    UnitArrayForwardCallback(NetCallback callback, int formationIndex) {
        super(callback);
        this.formationIndex = formationIndex;
    }

    @Override
    public void setResult(March[] result) {
        // The state manager is updated before forwarding, so the chained callback sees the new
        // marches.
        PlayerActions.stateManager.updateMarches(result, formationIndex);
        super.setResult(result);
    }
}
