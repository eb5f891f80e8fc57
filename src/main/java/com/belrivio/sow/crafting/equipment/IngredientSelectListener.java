/*
 * On tap, builds an IngredientDetailPage for the chosen ingredient into the adapter's cell and
 * pushes it through the owning inventory page's lifecycle.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.input.TapGestureListener;

class IngredientSelectListener extends TapGestureListener
{
	final IngredientListAdapter owner;
	final Item ingredient;

	IngredientSelectListener(IngredientListAdapter owner, Item item)
	{
		this.owner = owner;
		this.ingredient = item;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		IngredientDetailPage page = new IngredientDetailPage();
		// The detail content is built before the push, so the page is complete when it appears.
		page.show(ingredient, owner.cell);
		owner.owner.getLifecycle().pushPage(page);
	}
}
