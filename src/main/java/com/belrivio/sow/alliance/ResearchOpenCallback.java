/*
 * Opens AllianceResearchPage and pushes it onto the lifecycle once the alliance rewards fetch
 * completes.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.alliance.AllianceResearchSnapshot;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;

class ResearchOpenCallback extends OverlayCallback<AllianceResearchSnapshot> {
	
	final AlliancePage page;
	ResearchOpenCallback(AlliancePage page, Stage stage) {
		super(stage);
		this.page = page;
	}
	
	@Override
	public void onComplete(){
		super.onComplete();
		
		
		AllianceResearchPage dialog = new AllianceResearchPage();
		// Reads the alliance from the player at completion time, not the page.alliance captured in
		// AlliancePage.configure.
		dialog.show(PlayerActions.getPlayer().getAlliance(), page.getTemplate());
		page.getLifecycle().pushPage(dialog);
	}

}
