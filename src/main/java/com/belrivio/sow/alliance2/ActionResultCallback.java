/*
 * Network callback that passes a boolean result to the owner's parent account prompt, together
 * with the account type, title and body it was built with.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.AccountType;

class ActionResultCallback extends NetCallback<Boolean> {
	final LoggedInUserCallback owner;
	final AccountType account;
	final String title;
	final String body;

	ActionResultCallback(LoggedInUserCallback callback,
			AccountType type,
			String header,
			String content) {
		owner = callback;
		account = type;
		title = header;
		body = content;
	}

	@Override
	public void onSuccess(Boolean result) {
		// Only success is overridden, so any other outcome is left to NetCallback's inherited
		// behavior.
		owner.parent.showAccountPrompt(result, account, title, body);
	}
}
