/*
 * Inventory page with one tab per InventoryTab constant, each showing a scrolling grid of
 * ingredients. setup stores the parent layer, loads the player and builds the layout and tab bar.
 * Selecting a tab fires onTabSelected, which shows that tab's list inside the list container. The
 * tab name is the enum constant's name, so showTab can turn it back into an InventoryTab with
 * valueOf. IngredientListAdapter reads the player from the state field.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.tabbar.TabBarBuilder;
import com.belrivio.sow.tabbar.TabItem;
import com.belrivio.sow.tabbar.TabListener;
import com.belrivio.sow.widgets.ScrollList;

import java.util.HashMap;

public class IngredientInventoryPage extends PaneGroup implements TabListener
{
	/**
	 * Player whose inventory the list adapters read when they group and label ingredients.
	 */
	Player state;
	private UiNode parentPage;
	private Group listGroup;
	private UiNode listContainer;
	private HashMap<String, ScrollList> pageCache = new HashMap<>();

	public IngredientInventoryPage setup(UiNode mainLayer)
	{
		this.parentPage = mainLayer;
		init();
		return this;
	}

	private void init()
	{
		loadState();
		buildTabs();
	}

	private void loadState()
	{
		state = PlayerActions.getPlayer();
	}

	private void buildTabs()
	{
		ContainerElement group =
			UiHelper.getGroup("ui/forge/ingredientInventory.json");

		// This layout node is kept as the template for every tab's ScrollList.
		listContainer = group.findChild("ingredientListContainer");
		group.rebuildGroup(parentPage, this);
		// The container actor exists only after rebuildGroup, so the lookup must follow it.
		this.listGroup = (Group) findActor("ingredientListContainer");

		ContainerElement tabGroup = (ContainerElement)
			group.findChildAs("tabGroup", ContainerElement.class);

		addTabs(tabGroup);
	}

	private void addTabs(ContainerElement tabGroup)
	{
		TabBarBuilder tabBuilder = new TabBarBuilder();
		//add tabs to the builder
		for (InventoryTab tab : InventoryTab.values())
		{
			// name() is used as the tab id because showTab passes it to InventoryTab.valueOf.
			tabBuilder.addTab(TabItem.createTitle(tab.name(), tab.getTitle()));
		}

		Actor actor = tabBuilder.build(this, tabGroup);
		Group group = (Group) findActor("tabGroup");
		group.addActor(actor);
	}

	private void showTab(String tab)
	{
		// On a miss for this tab name, a new adapter is built and regrouped explicitly, because
		// the adapter constructor leaves its rows empty.
		ScrollList equipmentList = pageCache.get(tab);
		if (equipmentList == null)
		{
			InventoryTab inventoryTab = InventoryTab.valueOf(tab);
			IngredientListAdapter adapter = new IngredientListAdapter(
				this, inventoryTab);
			adapter.regroup();
			equipmentList = new ScrollList(adapter);
			equipmentList.setTemplate(listContainer);
		}
		// Clearing first keeps only one tab's list in the container.
		listGroup.clear();
		listGroup.addActor(equipmentList);
	}

	@Override
	public void onTabSelected(TabItem tab)
	{
		showTab(tab.getName());
	}

	@Override
	public boolean isModal()
	{
		return false;
	}
}
