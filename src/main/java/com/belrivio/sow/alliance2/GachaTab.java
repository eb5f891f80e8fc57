/*
 * Pane for the gacha screen of the current city. setup reads the city and its owner, clears the
 * pane, and builds it with a header layout widget. createPage looks up the header and background
 * actors. It creates the GachaScreen on the first call and only refreshes it on later calls, so
 * the same page instance is reused.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.panels.GachaScreen;

public class GachaTab extends TabbedPane {
	private Player player;
	private City village;
	private Group background;
	private Actor header;
	private GachaScreen gachaPage;

	public void setup() {
		village = PlayerActions.getCity();
		// player is the owner of the current city, read at setup time.
		player = village.getPlayer();
		clear();
		ContainerElement layout = UiHelper.getGroup("ui/gacha/gachaListPageHeader.json");

		PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN);
		builder.setSubtitle("herogate");
		builder.setTitle(TextManager.getText("ui", "navigation.gacha"));
		builder.addWidget(layout);
		builder.build(this);
	}

	@Override
	public Page createPage(int pageIndex) {
		// The lookup runs only while header is null. If findActor finds nothing, it is tried again
		// on the next call.
		if (header == null) {
			header = findActor("header");
			background = (Group) findActor("gachaBackground");
		}

		Page content;

		// The cached screen keeps the city from its first init; refresh is given no new city, even
		// if setup ran again later.
		if (gachaPage == null) {
			gachaPage = new GachaScreen().init(village, header, background, getPage());
			content = gachaPage;
		} else {
			gachaPage.refresh();
			content = gachaPage;
		}

		return content;
	}
}
