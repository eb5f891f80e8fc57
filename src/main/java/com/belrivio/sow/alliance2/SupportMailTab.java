/*
 * Support mail pane. show records whether mail goes through the session, builds the pane with a
 * write button, and disables that button. createPage inflates the mail layout, pre-fills the email
 * from saved preferences, and applies the layout to a SupportMailPage. It keeps the three text
 * fields for SendMailListener and attaches that listener to the send button.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.HintTextField;

public class SupportMailTab extends TabbedPane {
	/**
	 * Read by SendMailListener to choose between sending with a session and without one.
	 */
	boolean isSupport;
	/**
	 * These fields are null until createPage runs and are replaced on each call.
	 */
	HintTextField emailField;
	HintTextField titleField;
	HintTextField messageField;

	public void show(boolean isSupport) {
		this.isSupport = isSupport;
		new PaneBuilder(this, PaneButtonType.WRITE)
				.setTitle(TextManager.getText("ui", "mail.cs")).build(this);
		((Button) findActor("write")).setDisabled(true);
	}

	@Override
	public Page createPage(int pageIndex) {
		ContainerElement layout = UiHelper.getGroup("ui/mail/cs.json");
		InputElement input = layout.findChildAs("emailInput", InputElement.class);
		// Set on the layout element before the layout is applied, so the built field starts with
		// the saved email.
		input.text = PrefsStore.getUserEmail();
		PaneGroup content = new SupportMailPage(this);
		layout.applyToContainer(getPage(), content);
		// Each input is found by name and cast, so each must be a HintTextField.
		titleField = (HintTextField) content.findActor(
				"titleInput");
		messageField = (HintTextField) content.findActor(
				"messageInput");
		emailField = (HintTextField) content.findActor(
				"emailInput");
		content.findActor("sendButton")
				.addListener(new SendMailListener(this));
		return content;
	}

	void showWarning(String text) {
		Dialog.info(TextManager.getText("ui", "dialog.warning"), text)
				.show(getStage());
	}
}
