/*
 * Tap handler for the support mail send button. It reads the owning tab's email, title and message
 * fields and checks them in order, stopping at the first problem with a warning or an alert. Valid
 * input saves the email, builds a client report, and sends it with or without a session, as the
 * tab's flag decides. SendMailCallback then closes the tab on success.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.ClientInfo;
import com.galdano.sdk.helpers.DataHelper;
import com.belrivio.sow.gameplay.DeviceReportFactory;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class SendMailListener extends TapGestureListener {
	final SupportMailTab owner;

	SendMailListener(SupportMailTab supportMailTab) {
		owner = supportMailTab;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		String email = owner.emailField.getTextString();
		String title = owner.titleField.getTextString();
		String content = owner.messageField.getTextString();

		// Checks run in order: empty email, invalid email, empty title, empty message. Only the
		// first failure is shown.
		if (email == null || email.length() == 0) {
			owner.showWarning(TextManager
					.getText("ui", "mail.empty.email"));
		} else if (!DataHelper.validateEmail(email)) {
			Dialog.alert(TextManager.getText("ui", "mail.email.invalid"))
					.show(owner.getStage());
		} else if (title == null || title.length() == 0) {
			owner.showWarning(TextManager
					.getText("ui", "mail.empty.title"));
		} else if (content == null || content.length() == 0) {
			owner.showWarning(TextManager
					.getText("ui", "mail.empty.message"));
		} else {
			// Saved before sending, so SupportMailTab pre-fills it next time even if the send
			// fails.
			PrefsStore.setUserEmail(email);
			ClientInfo info = DeviceReportFactory.create(title, content, email);
			SendMailCallback callback = new SendMailCallback(this, owner.getStage());

			// The flag is set by SupportMailTab.show.
			if (owner.isSupport) {
				GameServices.getNetworkClient().sendInquiry(info, callback);
			} else {
				GameServices.getNetworkClient().sendInquiryWithoutSession(info, callback);
			}
		}
	}
}
