/*
 * Two-tab mission pane. setup adds a contesting tab and then an awarding tab. createPage builds
 * the mission panel that matches the tab index, with this pane's page as its parent.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.mission.awards.AwardingMissionPanel;
import com.belrivio.sow.mission.awards.ContestingMissionPanel;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.PaneGroup;

public class EventTab extends TabbedPane {

	public void setup() {
		new PaneBuilder(this, PaneButtonType.COIN)
				.setTitle(TextManager.getText("ui", "navigation.event"))
				.addTab(TextManager.getText("ui", "mission.tab.contesting"))
				.addTab(TextManager.getText("ui","mission.tab.awarding"))
				.build(this);
	}

	@Override
	public Page createPage(int pageIndex) {
		PaneGroup content = null;
		// Indexes follow the order of the addTab calls in setup, 0 and then 1. Any other index
		// throws, so adding a tab needs both an addTab call and a case here.
		switch (pageIndex) {
			case 0: // contesting
				content = new ContestingMissionPanel()
					.setParent(getPage());
				break;

			case 1: // awards
				content = new AwardingMissionPanel()
					.setParent(getPage());
				break;

			default:
				throw new GameException("unknown page");
		}
		return content;
	}
}
