/*
 * Handles the player rename button. A tap reads the player-name input and, if it differs from the
 * current player name, stores it and shows a confirm dialog whose confirm action is this object.
 * run() then sends the rename with the user-rename item and a ChatPlayerResultHandler for the
 * result.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class PlayerNameChangeListener extends TapGestureListener implements Runnable {
	private String newName;
	final UserInfoDialog dialog;

	PlayerNameChangeListener(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	private HintTextField inputField;

	/**
	 * Looks the input actor up by name once and reuses it on later taps.
	 */
	private HintTextField getInputField() {
		if (inputField == null) {
			inputField = (HintTextField) this.dialog.findActor("inputPlayerName");
		}
		return inputField;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		String name = getInputField().getTextString();
		Player player = PlayerActions.getPlayer();
		if (name.equals(player.getName())) {
			Dialog.alert(TextManager.getText("ui", "item.nameChange.sameUserName"))
					.show(this.dialog.getStage());
		} else {
			// Kept for run(), which fires later from the confirm dialog; the same-name alert path
			// leaves the previous value untouched.
			newName = name;
			new DialogBuilder(DialogType.CONFIRM)
					.title(TextManager.getText("ui", "user.info.name.title"))
					.message(TextManager.getText("ui", "user.info.name.confirm", name))
					.onConfirm(this)
					.build()
					.show(this.dialog.getStage());
		}
	}

	@Override
	public void run() {
		PlayerActions.renameUser(Item.ITEM_CHANGE_USER_NAME, newName, new ChatPlayerResultHandler(this, this.dialog.getStage()));
	}
}
