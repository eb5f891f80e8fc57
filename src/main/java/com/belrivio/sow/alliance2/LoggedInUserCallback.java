/*
 * Receives the logged-in user for AccountLinkListener and passes the type and app key to
 * PlayerActions.loginAccount. The result goes to an ActionResultCallback that keeps this callback
 * along with the type, key and name.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.services.LoginCallback;

class LoggedInUserCallback implements LoginCallback {

    final AccountLinkListener parent;

    LoggedInUserCallback(AccountLinkListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoggedIn(AccountType type, String appKey, String name) {
        PlayerActions.loginAccount(type, appKey, new ActionResultCallback(this, type, appKey, name));
    }
}
