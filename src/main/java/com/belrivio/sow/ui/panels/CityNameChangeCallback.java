/*
 * Rename callback: on success it calls the user info dialog's build(), which rereads player and
 * city and redraws the labels with the new name.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class CityNameChangeCallback extends OverlayCallback<Void> {
	final CityNameChangeListener listener;

	CityNameChangeCallback(CityNameChangeListener listener, Stage stage) {
		super(stage);
		this.listener = listener;
	}

	@Override
	public void onSuccess(Void result) {
		this.listener.dialog.build();
	}
}
