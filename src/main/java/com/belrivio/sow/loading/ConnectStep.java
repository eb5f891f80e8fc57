/*
 * Loading step that requests the server time; it finishes only when ConnectCallback receives the
 * reply.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;

class ConnectStep extends Task {
    @Override
    public void run() {
        GameServices.getNetworkClient().getServerTime(new ConnectCallback(this));
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.connecting");
    }
}
