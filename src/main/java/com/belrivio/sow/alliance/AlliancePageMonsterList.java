/*
 * A non-modal pane that lists the alliance's monster hunts. It loads the player and alliance
 * first, because MonsterListAdapter reads page.alliance in its constructor. Then it rebuilds the
 * monsterList.json layout into this group and adds a scroll list to its container. It also
 * attaches two RemainCountAction counters, one for the player's hunts and one for the alliance's.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

public class AlliancePageMonsterList extends PaneGroup{
	
	private UiNode data;
	Player gameState;
	Alliance alliance;
	
	public AlliancePageMonsterList init(UiNode listData) {
		data = listData;
		setup();
		return this;
	}
	
	private void setup() {
		loadState();
		buildUi();
	}
	
	private void loadState() {
		gameState = PlayerActions.getPlayer();
		alliance = gameState.getAlliance();
	}
	
	private void buildUi() {
		ContainerElement template = UiHelper.getGroup("ui/alliance/monsterList.json");
		template.rebuildGroup(data, this);
		ScrollList list = new ScrollList();
		// The adapter copies and sorts the hunts only when it is constructed, so hunts that arrive
		// later do not appear until the pane is built again.
		list.setAdapter(new MonsterListAdapter(this));
		list.setTemplate(template.findChild("monsterListContainer"));
		((Group)findActor("monsterListContainer")).addActor(list);
		
		// kind 0 reads the player's hunt counts; kind 1 reads the alliance's.
		findActor("userCount").addAction(new RemainCountAction(this, 0));
		findActor("allianceCount").addAction(new RemainCountAction(this, 1));
	}

	@Override
	public String getTitle() {
		return TextManager.getText("ui", "alliance.page.monster");
	}

	@Override
	public boolean isModal() {
		return false;
	}

}
