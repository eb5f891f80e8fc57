/*
 * Handles a string login response in one of three ways chosen by its prefix: a new account token
 * starts another loginAccount, a migration reply moves the player to another world and city, and
 * any other reply is stored as the auth token and forwarded down the chain. Only the last case
 * passes anything to the next callback.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.net.PrefsStore;

class ScriptResponseHandler extends ChainedCallback<String> {
    final ServerApi owner;
    final Environment step;
    final NetCallback next2;
    final String target;

    ScriptResponseHandler(ServerApi owner, NetCallback next, Environment step, NetCallback next2, String target) {
        super(next);
        this.owner = owner;
        this.step = step;
        this.next2 = next2;
        this.target = target;
    }

    @Override
    public void setResult(String response) {
        // "@->" carries a new account token, "@m:" a "worldId;cityId" migration target
        if (response.startsWith("@->")) {
            PrefsStore.setAccountToken(response.substring(3));
            owner.loginAccount(step, next2);
        } else if (response.startsWith("@m:")) {
            // Example: "@m:3;17" gives worldId 3 and cityId 17.
            String[] split = response.substring("@m:".length()).split(";");
            int worldId = Integer.valueOf(split[0]);
            int cityId = Integer.valueOf(split[1]);
            PlayerActions.migrateServer(target, worldId, cityId);
        } else {
            GameServices.getSessionManager().setAuthToken(response);
            super.setResult(response);
        }
    }
}
