/*
 * Shows the marches sent to a monster tile. setup builds the layout with an empty list, and
 * onStart requests every march at the tile's coordinates. MarchListCallback then fills marches and
 * calls buildMarchList again. The loadingMarches and refreshing flags decide whether
 * requestMarches actually sends a request. Tapping a march opens a detail view.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ui.panels.MarchDetailView;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;

public class MonsterMarchPage extends PaneGroup implements GameEventListener
{
	private Tile tile;

	private Monster monsterModel;

    private boolean refreshing;
    
    /**
     * Shared with MarchListAdapter and MarchListCallback: the callback clears and refills this
     * list in place, and the adapter reads it by position.
     */
    ArrayList<March> marches;
	/**
	 * Set before each request and cleared by the callback's onComplete; while it is true, further
	 * requests are not sent.
	 */
	boolean loadingMarches;

	private UiNode root;

	public MonsterMarchPage setup(Tile tile, UiNode root)
	{
		this.tile = tile;

		marches = new ArrayList<March>();

		this.root = root;

		// The first build runs with an empty list so the pane has its layout before any data
		// arrives.
		buildMarchList();
        
		return this;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		requestMarches();
	}

	void buildMarchList()
	{
		monsterModel = tile.getOrCreateMonster();

		ContainerElement group = UiHelper.getGroup("ui/monster/monsterMarches.json");

		UiNode marchContainer = group.findChild("marchesContainer");

		// Only stationed marches count toward the limit: stationed armies of 100 and 50 plus an
		// incoming 80 give 150.
		int troopCount = 0;
		if (marches != null)
		{
			for (March march : marches)
			{
				if (march.getState() == MarchType.STATIONED)
				{
					troopCount += march.getArmy().getTroopCount();
				}
			}
		}

		LabelElement switchElement = group.findSwitch("troops");
		switchElement.text = TextManager.getText("ui", "monster.march.troops.limit", troopCount, tile.getDefinition().monster.maxTroopCount);

		// Each call rebuilds the layout under root and adds a new ScrollList with a new adapter.
		group.rebuildGroup(root, this);

        ScrollList scrollList = new ScrollList();
        MarchListAdapter adapter = new MarchListAdapter(this);
		scrollList.setAdapter(adapter);
		scrollList.configure(marchContainer, this);
		
		((Group) findActor("marchesContainer")).addActor(scrollList);
	}

	// Skips one reload when coming back from the march detail view
	void requestMarches()
	{
		// Sends a request only when none is in flight and no skip is pending.
		if (loadingMarches == false && refreshing == false)
		{
			loadingMarches = true;
			
			GameServices.getNetworkClient().getAllMarches(tile.getX(), tile.getY(), new MarchListCallback(this, getStage()));
		}
        else if (refreshing)
        {
            // Clearing the flag uses up the skip, so the following call requests again.
            refreshing = false;
        }
	}

	@Override
	public boolean isModal()
	{
		return false;
	}

	@Override
	public void onEvent(GameEvent event)
	{
		// The event payload must be a March, or this cast throws.
		March march = (March) event.getPayload();

		MarchDetailView detailView = new MarchDetailView();
		detailView.bind(march, 10, root);

		getLifecycle().pushPage(detailView);

        // Set after pushing the detail page, so the next requestMarches call only resets this
        // flag.
        refreshing = true;
	}
}
