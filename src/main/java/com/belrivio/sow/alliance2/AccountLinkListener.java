/*
 * Handles a tap on an account-link button by asking the login service for the logged-in user
 * through a LoggedInUserCallback. Later, showAccountPrompt opens a confirm dialog whose action is
 * a DeferredActionRunnable carrying the account type and id. linkAccount registers that type and
 * id through PlayerActions, with a LoginResultHandler bound to this listener and the id.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

class AccountLinkListener extends TapGestureListener {

    final ConfigPanel panel;

    private AccountType accountType;

    AccountLinkListener(ConfigPanel panel, AccountType type) {
        super();
        this.panel = panel;
        this.accountType = type;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        Services.loginService.getLoggedInUser(new LoggedInUserCallback(this));
    }

    final void showAccountPrompt(boolean exists, AccountType type, String id, String name) {

        final DeferredActionRunnable action = new DeferredActionRunnable(this, type, id);

        // Both branches attach the same action, so only the message changes. An existing account
        // gets a fixed text, while a new one gets login.account.confirm filled with the user name
        // and the type label.
        if (exists) {

            Dialog.confirm(TextManager.getText("ui", "dialog.alert"), TextManager.getText("ui", "login.account.exists"),
                    action).show(panel.getStage());
        } else {

            Dialog.confirm(
                    TextManager.getText("ui", "dialog.alert"),
                    TextManager.getText("ui", "login.account.confirm", name, type.label()),
                    action).show(panel.getStage());
        }
    }

    void linkAccount(AccountType type, String id) {
        PlayerActions.registerAccount(type, id, new LoginResultHandler(this, id));
    }
}
