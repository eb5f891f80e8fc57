/*
 * Shows the alliance items that can be bought with honor, with the alliance's remaining honor in a
 * header label. init stores the layout node and runs setup. setup loads the player, alliance and
 * member, builds the header from the layout file, then builds the scroll list backed by
 * ProcurableItemAdapter. refresh is called by setup and can be called again later to redraw both
 * the label and the list.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

public class AllianceItemProcurePage extends Group{
	private UiNode data;
	private UiNode listData;
	Player gameState;
	Alliance alliance;
	AllianceMember member;
	ScrollList itemList;
	private StyledTextImage honorLabel;
	
	public AllianceItemProcurePage init(UiNode item) {
		data = item;
		setup();
		return this;
	}
	
	public void refresh(){
		updateHonorPrice();
		
		if(itemList == null){
			buildList();
		}else{
			// ProcurableItemAdapter.notifyChanged reloads and filters the items again, so newly
			// unlocked items and changed honor show up.
			itemList.getAdapter().notifyChanged();
		}
	}
	
	private void setup() {
		// The order matters: the adapter reads gameState and member, buildList needs listData and
		// the container actor from buildHeader, and refresh needs honorLabel.
		loadState();
		buildHeader();
		buildList();
		refresh();
	}
	
	private void loadState() {
		gameState = PlayerActions.getPlayer();
		alliance = gameState.getAlliance();
		member = alliance.getMember(gameState.ownerId());
	}
	
	private void buildHeader() {
		ContainerElement dlg = UiHelper.getGroup("ui/alliance/allianceItemProcure.json");
		listData = dlg.findChild("itemListViewContainer");
		// Adds the layout's actors to this group, so findActor calls after this line can resolve
		// "honor" and "itemListViewContainer".
		dlg.rebuildGroup(data, this);
		honorLabel = (StyledTextImage) findActor("honor");
	}
	
	private void buildList(){
		itemList = new ScrollList(new ProcurableItemAdapter(this));
		itemList.setTemplate(listData);
		((Group)findActor("itemListViewContainer")).addActor(itemList);
	}
	
	final void updateHonorPrice() {
		honorLabel.setKeyed1("ui", "alliance.remain.honor.price", alliance.getHonorPoint());
	}

}
