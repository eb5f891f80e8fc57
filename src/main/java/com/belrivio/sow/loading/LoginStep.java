/*
 * Logs in during the loading sequence. With a stored account token it logs in to the server for
 * the current market and finishes through MarketCallback. Without a token it asks the platform
 * login service for the user, and the account is created through LoginResultHandler and
 * WelcomeCallback.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.services.Services;

class LoginStep extends Task {
    final LoadingScreen loadingScreen;

    LoginStep(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        if(PrefsStore.getAccountToken() != null) {
            GameServices.getNetworkClient().loginAccount(Services.innerFrameService.getMarket(), new MarketCallback(this));
        } else {
            Services.loginService.getLoggedInUser(new LoginResultHandler(this));
        }
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.login");
    }
}
