/*
 * Loading step that requests dynamic game data and hands itself to ModelCallback, which receives
 * the reply.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;

class DataStep extends Task {
    @Override
    public void run() {
        GameServices.getNetworkClient().getDynamicData(new ModelCallback(this));
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.getData");
    }
}
