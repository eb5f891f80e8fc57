/*
 * Stores the received GameConfig as the global instance before finishing the data step, so the
 * next steps can already read it.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.GameConfig;

class ModelCallback extends NetCallback<GameConfig> {
    final DataStep step;

    ModelCallback(DataStep step) {
        this.step = step;
    }

    @Override
    public void setResult(GameConfig result) {
        GameConfig.setInstance(result);
        step.finish();
    }
}
