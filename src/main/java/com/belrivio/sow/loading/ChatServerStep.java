/*
 * Loading step that asks the network client for the chat service key; ChatServerCallback saves the
 * key and finishes this step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;

class ChatServerStep extends Task {
    final LoadingScreen loader;

    ChatServerStep(LoadingScreen loader) {
        this.loader = loader;
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.getChatServerInfo");
    }

    @Override
    public void run() {
        GameServices.getNetworkClient().getPusherApiKey(new ChatServerCallback(this));
    }
}
