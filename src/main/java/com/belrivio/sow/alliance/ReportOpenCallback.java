/*
 * Opens AllianceShopPage with AlliancePage's template and pushes it onto the lifecycle once the
 * alliance board fetch completes.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;
import com.belrivio.sow.api.OverlayCallback;

class ReportOpenCallback extends OverlayCallback<AllianceShopSnapshot> {
	
	final AlliancePage page;
	
	ReportOpenCallback(AlliancePage page, Stage stage) {
		super(stage);
		this.page = page;
	}
	
	@Override
	public void onComplete(){
        // The base completion runs before the shop page is built and pushed.
        super.onComplete();
        AllianceShopPage dialog = new AllianceShopPage();
		dialog.setup(page.getTemplate());
		page.getLifecycle().pushPage(dialog);
    }


}
