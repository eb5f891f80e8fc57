/*
 * Overlay callback that stores each received record in the wonder panel's rankEntries under its
 * id, then rebuilds the panel layout.
 */
package com.belrivio.sow.wonder.panel;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.EventRecord;

class ItemListCallback extends OverlayCallback<EventRecord[]> {
	final WonderInfoPanel owner;

	ItemListCallback(WonderInfoPanel panel, Stage stage) {
		super(stage);

		owner = panel;
	}

	@Override
	public void onSuccess(EventRecord[] items) {
		super.onSuccess(items);

		for (EventRecord entry : items) {
			owner.rankEntries.put(entry.getId(), entry);
		}

		// Called after all records are stored, so the layout sees the full set.
		owner.buildLayout();
	}
}
