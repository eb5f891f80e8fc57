/*
 * Handles the city rename button. A tap reads the trimmed city-name input and, if it differs from
 * the current city name, shows a confirm dialog whose confirm action is this object. run() then
 * sends the rename with the city-rename item and a CityNameChangeCallback that rebuilds the dialog
 * on success.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class CityNameChangeListener extends TapGestureListener implements Runnable {
	/**
	 * Set on each tap that passes the same-name check and read by run() when the confirmation
	 * fires, so a confirmation sends the name from the latest such tap.
	 */
	private String newName;
	final UserInfoDialog dialog;

	CityNameChangeListener(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	private HintTextField inputField;

	/**
	 * The input actor is looked up by name on first use and reused afterwards.
	 */
	private HintTextField getInputField() {
		if (inputField == null) {
			inputField = (HintTextField) this.dialog.findActor("inputCityName");
		}
		return inputField;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		String name = getInputField().getTextString().trim();
		City city = PlayerActions.getCity();
		// Trimming first means "Oakhold " and "Oakhold" count as the same name and get the alert
		// rather than a rename.
		if (name.equals(city.getName())) {
			Dialog.alert(TextManager.getText("ui", "item.nameChange.sameCityName"))
					.show(this.dialog.getStage());
		} else {
			newName = name;
			new DialogBuilder(DialogType.CONFIRM)
					.title(TextManager.getText("ui", "user.info.city.title"))
					.message(TextManager.getText("ui", "user.info.city.confirm", name))
					.onConfirm(this)
					.build()
					.show(this.dialog.getStage());
		}
	}

	@Override
	public void run() {
		PlayerActions.renameCity(Item.ITEM_CHANGE_CITY_NAME, newName, new CityNameChangeCallback(this, this.dialog.getStage()));
	}
}
