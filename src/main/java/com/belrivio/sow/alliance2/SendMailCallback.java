/*
 * Overlay callback for a support mail send that closes the mail tab and shows a sent toast when
 * the result is true.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.widgets.Toast2;

class SendMailCallback extends OverlayCallback<Boolean> {
	final SendMailListener owner;

	SendMailCallback(SendMailListener listener, Stage stage) {
		super(stage);
		owner = listener;
	}

	@Override
	public void onComplete() {
		super.onComplete();
		
		// The null check keeps a missing result from being unboxed; owner.owner is the
		// SupportMailTab.
		if (getResult() != null && getResult()) {
			owner.owner.dismiss();
			Toast2.show(TextManager.getText("ui", "mail.cs.sent"));
		}
	}
}
