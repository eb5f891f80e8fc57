/*
 * Takes the token string returned by a step, stores it as the account token and starts
 * loginAccount with the same environment and next callback; the result is not kept on this
 * callback.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.net.PrefsStore;

class ScriptStepCallback extends NetCallback<String> {
    final ServerApi owner;
    final Environment step;
    final NetCallback next;

    ScriptStepCallback(ServerApi owner, Environment step, NetCallback next) {
        this.owner = owner;
        this.step = step;
        this.next = next;
    }

    @Override
    public void setResult(String token) {
        PrefsStore.setAccountToken(token);
        owner.loginAccount(step, next);
    }
}
