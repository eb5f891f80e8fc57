/*
 * Fills the ingredient detail layout with one ingredient's name, localized quality, description,
 * owned count and icon, then builds it into the given view under this page. show must be called
 * before the page is pushed, as IngredientSelectListener does.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;

public class IngredientDetailPage extends PaneGroup
{
	public IngredientDetailPage()
	{
	}

	public void show(Item ingredient, UiNode view)
	{
		// The player is read at call time, so the owned count matches the inventory at the moment
		// the page opens.
		Player inventory = PlayerActions.getPlayer();
		ContainerElement detail = UiHelper.getGroup("ui/forge/ingredientDetail.json");
		detail.findSwitch("ingredientName").text = ingredient.getTitle();

		detail.findSwitch("ingredientQuality").text = TextManager.getText("ui",
			"ingredient.quality", Item.getEquipmentHelper().getQuality(ingredient));

		detail.findSwitch("ingredientDesc").text = ingredient.getDescText();

		detail.findSwitch("ownedIngredientCount").text = TextManager.getText("ui",
			"inventory.owned.count", ((Integer) inventory.
				getInventory().getItemCount(ingredient.getId())));

		detail.findJoint("ingredientIcon").file = ingredient.getImagePath();

		// The actors exist only after this rebuild, so the page content is in place before it is
		// pushed.
		detail.rebuildGroup(view, this);
	}
}
