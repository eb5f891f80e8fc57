/*
 * Updates the marches at the held formation index in the shared state manager, then stores the
 * result through super.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.march.March;

final class UnitArrayCallback extends NetCallback<March[]> {
    final int formationIndex;

    UnitArrayCallback(int formationIndex) {
        this.formationIndex = formationIndex;
    }

    @Override
    public void setResult(March[] result) {
        PlayerActions.stateManager.updateMarches(result, formationIndex);
        super.setResult(result);
    }
}
