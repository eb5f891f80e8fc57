package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

/**
 * Scrolling list of ingredients that opens the combine page for the item picked. It must be set up
 * through initialize, which stores the filter, slot count, parent page and player, attaches an
 * IngredientListAdapter2 and calls the base configure directly. The public setTemplate and
 * configure overrides throw, so callers can't bypass initialize. onStart refreshes the adapter. A
 * LIST_ITEM_SELECTED event carrying an Item pushes an IngredientCombinePage built against the
 * parent page.
 */
public class IngredientListPage
	extends ScrollList implements GameEventListener
{
	Player state;
	boolean coreOnly;
	int slotCount;
	private UiNode parentPage;

	public IngredientListPage initialize(boolean coreOnly,
		int count, UiNode parent)
	{
		this.coreOnly = coreOnly;
		this.slotCount = count;
		this.parentPage = parent;
		this.state = PlayerActions.getPlayer();
		setAdapter(new IngredientListAdapter2(this));
		// The super call reaches the base configure; the override below would throw.
		super.configure(this.parentPage, this);
		return this;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Refreshing on every start picks up inventory changes made while other pages were on top.
		getAdapter().notifyChanged();
	}

	@Override
	public ScrollList setTemplate(UiNode template)
	{
		throw new UnsupportedOperationException(
			"use IngredientListPage#initialize(boolean, int, UIComponent");
	}

	@Override
	public ScrollList configure(UiNode template, GameEventListener listener)
	{
		throw new UnsupportedOperationException(
			"use IngredientListPage#initialize(boolean, int, UIComponent");
	}

	@Override
	public void onEvent(GameEvent event)
	{
		switch (event.getType())
		{
			case LIST_ITEM_SELECTED:
				// The payload is cast to Item, so this event must carry the selected ingredient.
				Item ingredient = (Item) event.getPayload();
				IngredientCombinePage page = new IngredientCombinePage();
				page.initialize(ingredient, parentPage);
				getLifecycle().pushPage(page);
				break;
			default:
				break;
		}
	}

	@Override
	public String getTitle()
	{
		return TextManager.getText("ui",
			"ingredient.combine.list.title");
	}
}
