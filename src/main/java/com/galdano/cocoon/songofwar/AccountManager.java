/*
 * Looks up the current user through the Galdano client and answers the game's login callback with
 * the result. A successful lookup is reported as a Galdano account carrying the user's id and
 * nickname. A failed lookup is reported as a guest account with no id or name.
 */
package com.galdano.cocoon.songofwar;

import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.services.LoginCallback;
import com.belrivio.sow.services.LoginService;
import com.galdano.sdk.interfaces.GaldanoUserListener;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.models.GaldanoUser;

/**
 * Reports the current Galdano user to the game's login callback.
 */
public class AccountManager extends AndroidPlatformService implements  LoginService {

    private GaldanoApiClient galdanoClient;

    public AccountManager(GaldanoApiClient galdanoClient) {
        this.galdanoClient = galdanoClient;
    }

    @Override
    public void getLoggedInUser(final LoginCallback callback) {
        galdanoClient.getGaldanoUser(new GaldanoUserListener() {
            @Override
            public void onSuccess(GaldanoUser user) {
                // The numeric Galdano id is passed on as a string.
                callback.onLoggedIn(AccountType.GALDANO, String.valueOf(user.getGaldanoId()), user.getGaldanoNickname());
            }

            @Override
            public void onError(String error) {
                // The error text is dropped, so the game only learns that it is playing as a
                // guest.
                callback.onLoggedIn(AccountType.GUEST, null, null);
            }
        });
    }
}
