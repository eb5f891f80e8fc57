/*
 * Chained callback that, after super.setResult, installs the returned alliance as the current one
 * through AllianceController.setAlliance.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.alliance.Alliance;

final class ModelRefreshCallback extends ChainedCallback<Alliance> {
    ModelRefreshCallback(NetCallback chain) {
        super(chain);
    }

    @Override public void setResult(Alliance value) {
        super.setResult(value);
        AllianceController.setAlliance(value);
    }
}
