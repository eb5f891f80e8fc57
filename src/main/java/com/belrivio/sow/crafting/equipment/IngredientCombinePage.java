/*
 * Page for turning lesser ingredients into one greater ingredient. initialize stores the target
 * and builds everything. The same buildAll runs again from CombineAnimationAction after a
 * synthesis, so the player, the lower ingredient and the owned count are reloaded from
 * PlayerActions on every build. A zero owned count shows the insufficient note, disables both
 * buttons and leaves them without listeners. The shared combineAnimation field is looked up fresh
 * on each build and is read by the listeners and the polling action.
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
import com.belrivio.sow.widgets.AnimatedImage;

public class IngredientCombinePage extends PaneGroup
{
	private Player player;
	/**
	 * Value of getPreviousRequired for the greater ingredient. It is the count the combine-all
	 * button uses and the flag for whether combining is possible.
	 */
	private int ownedCount;
	Item greaterIngredient;
	Item lesserIngredient;
	private UiNode view;
	AnimatedImage combineAnimation;

	public IngredientCombinePage initialize(Item ingredient,
		UiNode view)
	{
		this.view = view;
		greaterIngredient = ingredient;
		// Must run before getTitle is used, since getTitle reads greaterIngredient.
		buildAll();
		return this;
	}

	final void buildAll()
	{
		loadIngredients();
		buildLayout();
		bindButtons();
	}

	private void loadIngredients()
	{
		player = PlayerActions.getPlayer();
		lesserIngredient = Item.getEquipmentHelper()
			.getLowerIngredient(greaterIngredient);
		ownedCount = Item.getEquipmentHelper()
			.getPreviousRequired(player, greaterIngredient);
	}

	private void buildLayout()
	{
		ContainerElement combine =
			UiHelper.getGroup("ui/forge/ingredientCombine.json");

		setIngredientSlot(combine, "greaterIngredient", greaterIngredient);
		// All four lesser slots show the same lower-ingredient icon.
		setIngredientSlot(combine, "lesserIngredient#1", lesserIngredient);
		setIngredientSlot(combine, "lesserIngredient#2", lesserIngredient);
		setIngredientSlot(combine, "lesserIngredient#3", lesserIngredient);
		setIngredientSlot(combine, "lesserIngredient#4", lesserIngredient);

		combine.findSlot("combineAll").text = TextManager.getText("ui", "ingredient.combine.all",
			ownedCount);

		// When ownedCount is 0 the note is shown and both buttons are disabled; bindButtons then
		// also skips their listeners.
		combine.findChild("insufficient").visible = ownedCount == 0;

		combine.findSlot("combine").isDisabled = ownedCount == 0;

		combine.findSlot("combineAll").isDisabled = ownedCount == 0;

		combine.findSwitch("insufficientDesc").text = TextManager.getText("ui",
			"ingredient.combine.insufficient", greaterIngredient.getTitle(),
			lesserIngredient.getTitle(),
			player.getInventory().getItemCount(
				lesserIngredient.getId()));

		// Builds the actors from the configured layout; bindButtons looks them up with findActor,
		// so it must run after this.
		combine.rebuildGroup(view, this);

		UiHelper.layoutInScrollPane(this);
	}

	private void setIngredientSlot(ContainerElement container,
		String name, Item item)
	{
		container.findGroup(name).findJoint("ingredientIcon").file = item.getImagePath();
	}

	private void bindButtons()
	{
		// A single combine uses count 1, and combine-all uses the whole owned count. With
		// ownedCount 3, that sends 1 or 3.
		if (ownedCount > 0)
		{
			findActor("combine").addListener(
				new CombineClickListener(this, 1));

			findActor("combineAll").addListener(
				new CombineClickListener(this, ownedCount));
		}
		combineAnimation = (AnimatedImage) findActor("combineAnimation");
		// The animation starts hidden and paused; CombineClickListener shows and restarts it on a
		// tap.
		combineAnimation.setVisible(false);
		combineAnimation.pause();
	}

	@Override
	public String getTitle()
	{
		return TextManager.getText("ui", "ingredient.combine.title",
			greaterIngredient.getTitle());
	}
}
