/*
 * Handles a tap on an enabled buy button. It sends a procure request for the item's id, with a
 * ShopProcureCallback that holds the page, the item and the page's stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class ProcureClickListener extends TapGestureListener {
	final AllianceItemProcurePage page;
	private AllianceItem item;

	public ProcureClickListener(AllianceItemProcurePage page, AllianceItem item) {
		this.page = page;
		// The item is fixed when the listener is bound, so reloading the adapter does not change
		// what this button buys.
		this.item = item;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// Runs the base tap handling before sending the request.
		super.onTap(event, x, y);
		AllianceController.procureAllianceItem(item.getId(), new ShopProcureCallback(page, item, page.getStage()));
	}
}
