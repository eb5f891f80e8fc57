/*
 * Pane listing every hero whose data has a nonzero rank. The tab listens to its own list and opens
 * a hero dialog for a selected hero.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.building.HeroSelectList;
import com.belrivio.sow.building.ItemListBuilder;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.dialog.HeroDialog;

import java.util.ArrayList;

public class HeroDictionaryTab extends TabbedPane implements GameEventListener {
	private Page page;

	public void setup() {
		new PaneBuilder(this, PaneButtonType.COIN)
				.setTitle(TextManager.getText("ui", "hero.dictionary"))
				.build(this);
	}

	@Override
	public Page createPage(int pageIndex) {
		// The page is built only on the first call; later calls return the same page, so later
		// hero data changes are not shown.
		if (page == null) {
			ArrayList<Hero> heros = new ArrayList<>();
			int index = 0;
			for (HeroData data : HeroData.getAllHeroes()) {
				if (data.rank != 0) {
					// Pre-increment numbers the kept heroes from 1, in getAllHeroes order: ranks
					// 0, 2 and 3 give heroes numbered 1 and 2.
					heros.add(new Hero(++index, data.id));
				}
			}

			HeroSelectList content = new ItemListBuilder(heros)
					.setListener(this)
					.build(getPage());
			// The offset scales with the screen: a minimum scale of 2 gives 94.
			content.setX(ScreenScale.getMinScale() * 47f);
			page = UiHelper.createEmptyPage(content, false);
		}

		return page;
	}

	@Override
	public void onEvent(GameEvent event) {
		Hero hero;
		switch (event.getType()) {
			case HERO_SELECTED:
				hero = (Hero) event.getPayload();
				HeroDialog dialog = new HeroDialog();
				dialog.buildDialog(hero);
				dialog.show(getStage());
				break;

			// Other event types are ignored.
			default:
				break;
		}
	}
}
