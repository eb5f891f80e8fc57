/*
 * Dialog for granting wonder titles to a wonder's owner. show builds the layout and an empty title
 * list. onStart then calls reloadTitles, which requests the alliance wonder's world detail, and
 * WonderTitleCallback fills titleData and refreshes the list. The fields are package-private
 * because the adapter, listeners and callbacks read and reset them.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.ScrollList;

public class WonderTitleDialog extends Dialog
{
	Tile wonder;
	Wonder titleData;
	TitleListAdapter titleAdapter;

	/**
	 * Created along with the dialog and handed to the scroll list, so a tapped row reaches
	 * TitleGrantListener.
	 */
	private GameEventListener grantListener = new TitleGrantListener(this);
	public WonderTitleDialog show(Tile wonder)
	{
		this.wonder = wonder;
		RootLayout layout = UiHelper.getLayout("ui/wonder/grantTitleDialog.json");
		LabelElement desc =  layout.findSwitch("desc");
		desc.text =  TextManager.getText("ui", "wonder.grant.title.desc", wonder.getOwner().getUserName());

		ContainerElement title = (ContainerElement) layout.findChildAs("wonderTitleList", ContainerElement.class);
		layout.layoutChildren(this);
		addDismissListener(findActor("closeButton"));

		ScrollList scroll = new ScrollList();
		// The adapter is kept in titleAdapter so WonderTitleCallback can notify it when data
		// arrives.
		scroll.setAdapter(titleAdapter = new TitleListAdapter(this));
		scroll.configure(title, grantListener);
		((Group)findActor("wonderTitleList")).addActor(scroll);

		return this;
	}

	final void reloadTitles()
	{
		// Only fetches when no data is held, so titleData must be set to null to force a reload.
		if (titleData == null)
		{
			int wonderId = PlayerActions.getPlayer().getAlliance().getWonderId();
			// The position comes from the player's alliance wonder id as a single packed value,
			// which unpackX and unpackY split into coordinates.
			int wonderPosition = GameServices.getTaskManager().getMap().findCenter(wonderId);
			int posX = Tile.unpackX(wonderPosition);
			int posY = Tile.unpackY(wonderPosition);
			GameServices.getNetworkClient().getWorldDetail(posX, posY, new WonderTitleCallback(this, getStage()));
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		reloadTitles();
	}
}
