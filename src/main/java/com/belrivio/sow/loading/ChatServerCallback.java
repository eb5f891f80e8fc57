/*
 * Takes the key string returned by the chat key request, stores it as the session's API key, and
 * finishes the chat-server loading step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;

class ChatServerCallback extends NetCallback<String> {
    final ChatServerStep step;

    ChatServerCallback(ChatServerStep step) {
        this.step = step;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        GameServices.getSessionManager().setApiKey(result);
        step.finish();
    }
}
