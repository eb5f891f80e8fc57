/*
 * Runnable that, when run, has the owning listener link the stored account type, using a link
 * value built from that type and the user id.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.AccountInfo;
import com.belrivio.sow.common.model.AccountType;

class DeferredActionRunnable implements Runnable {
	final AccountLinkListener owner;
	final AccountType account;
	final String userId;

	DeferredActionRunnable(AccountLinkListener callback,
			AccountType type,
			String uuid) {
		owner = callback;
		account = type;
		userId = uuid;
	}

	@Override
	public void run() {
		owner.linkAccount(account, AccountInfo.buildLinkValue(account, userId));
	}
}
