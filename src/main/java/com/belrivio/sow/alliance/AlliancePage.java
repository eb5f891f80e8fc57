/*
 * Lists the alliance sub-pages and opens the one the player selects. It listens on two channels.
 * The resource manager's AllianceGiftUpdated event redraws the rows, so the gift count stays
 * current. Gameplay LIST_ITEM_SELECTED events carry the chosen AlliancePageType. REPORT, MONSTER
 * and GIFT open at once. SHOP and RESEARCH first fetch data and open their page in a callback.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.layout.UiNode;

public class AlliancePage extends ScrollList implements GameEventListener, com.belrivio.sow.gameplay.GameEventListener  {

	Player gameState;
	Alliance alliance;
	
	
	@Override
	public ScrollList configure(UiNode template, com.belrivio.sow.gameplay.GameEventListener listener){
		// Player and alliance must be set before any row is built, because AlliancePageAdapter
		// reads page.alliance and page.gameState.
		gameState = PlayerActions.getPlayer();
		alliance = gameState.getAlliance();
		setAdapter(new AlliancePageAdapter(this));
		// Selections are always routed to this page's onEvent(gameplay.GameEvent).
		return super.configure(template, this);
	}

	@Override
	public void onEvent(GameEvent event, Object payload) {
		if(event == GameEvent.AllianceGiftUpdated){
			getAdapter().notifyChanged();
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Removes the listener that onCreate registered, so a closed page stops getting gift
		// updates.
		GameServices.getResourceManager().removeListener(GameEvent.AllianceGiftUpdated, this);
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		GameServices.getResourceManager().addListener(GameEvent.AllianceGiftUpdated, this);
	}

	@Override
	public void onEvent(com.belrivio.sow.gameplay.GameEvent e) {
		if (e.getType() == GameEventType.LIST_ITEM_SELECTED){
			// The cast works because AlliancePageAdapter.getItem returns the AlliancePageType for
			// the selected row.
			AlliancePageType page = (AlliancePageType)e.getPayload();
			if(page == AlliancePageType.REPORT) {
				AllianceRecordPage dialog = new AllianceRecordPage();
				dialog.show(getTemplate());
				getLifecycle().pushPage(dialog);
			}else if(page == AlliancePageType.MONSTER) {
				AlliancePageMonsterList dialog = new AlliancePageMonsterList();
				dialog.init(getTemplate());
				getLifecycle().pushPage(dialog);
			}else if(page == AlliancePageType.GIFT) {
				AllianceGiftPage dialog = new AllianceGiftPage();
				dialog.setup(getTemplate());
				getLifecycle().pushPage(dialog);
			}else if(page == AlliancePageType.SHOP) {
				// The shop page is not pushed here; ReportOpenCallback.onComplete pushes
				// AllianceShopPage once the board fetch completes.
				AllianceController.fetchAllianceBoard(new ReportOpenCallback(this, getStage()));

			}else if(page == AlliancePageType.RESEARCH) {
				// ResearchOpenCallback.onComplete pushes the research page once the rewards fetch
				// completes.
				AllianceController.fetchAllianceRewards(new ResearchOpenCallback(this, getStage()));
				
			}
		}
	}

}
