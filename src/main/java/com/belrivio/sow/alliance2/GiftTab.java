/*
 * Gift pane for the current player. setup reads the player and city, asks for an alliance refresh
 * when the city's owner belongs to an alliance, and then builds the pane. createPage shows the
 * alliance gift page for a player in an alliance, and the alliance main panel otherwise.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.alliance.AllianceGiftPage;
import com.belrivio.sow.alliance.AllianceMainPanel;

public class GiftTab extends TabbedPane {
	private Player playerData;
	private City settlement;

	public void setup() {
		playerData = PlayerActions.getPlayer();
		settlement = PlayerActions.getCity();
		refreshAlliance();
		clear();
		PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN);
		builder.setTitle(TextManager.getText("ui", "main.gift"));
		builder.build(this);
	}

	private void refreshAlliance() {
		// The refresh is requested before the pane is built, and is skipped when the city's owner
		// has no alliance.
		if (settlement.getPlayer().getAlliance() != null) {
			AllianceController.refreshAlliance();
		}
	}

	@Override
	public Page createPage(int pageIndex) {
		return playerData.hasAlliance()
				? new AllianceGiftPage().setup(getPage())
				: new AllianceMainPanel().setup(settlement, getPage());
	}
}
