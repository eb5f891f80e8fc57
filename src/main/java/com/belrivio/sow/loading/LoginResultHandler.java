/*
 * Receives the platform login result and asks the server to create an account for the current
 * market with that type and token. It passes the user name to a WelcomeCallback, which finishes
 * the login step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.services.LoginCallback;
import com.belrivio.sow.services.Services;

class LoginResultHandler implements LoginCallback {
    final LoginStep step;

    LoginResultHandler(LoginStep step) {
        this.step = step;
    }

    @Override
    public void onLoggedIn(AccountType type, String token, String userName) {
        GameServices.getNetworkClient().createAccount(Services.innerFrameService.getMarket(), type, token, new WelcomeCallback(this, userName));
    }
}
