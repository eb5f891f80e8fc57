/*
 * Handles the server's answer when linking an external account. A null result links the user id to
 * the current player's account. Any other result is stored as the account token, and an alert asks
 * for a restart, with RestartRunnable as its action. In both cases the owner's panel then disposes
 * its pages.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.pane.Dialog;

class LoginResultHandler extends NetCallback<String> {
	final AccountLinkListener owner;
	final String userId;

	LoginResultHandler(AccountLinkListener callback, String uuid) {
		owner = callback;
		userId = uuid;
	}

	@Override
	public void onSuccess(String result) {
		if (result == null) {
			PlayerActions.getPlayer().getAccount().linkExternal(userId);
		} else {
			PrefsStore.setAccountToken(result);
			Dialog.info(TextManager.getText("ui", "dialog.alert"),
					TextManager.getText("ui", "login.account.restart"),
							new RestartRunnable(this))
							.show(owner.panel.getStage());
		}

		// Runs on both branches, after the restart alert has been shown.
		owner.panel.disposePages();
	}
}
