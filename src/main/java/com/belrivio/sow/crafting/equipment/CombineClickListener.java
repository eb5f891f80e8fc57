/*
 * Starts one ingredient synthesis on tap: it shows and restarts the page's combine animation,
 * sends the synthesize request for the greater ingredient, and attaches a CombineAnimationAction
 * that finishes the flow once the animation ends.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class CombineClickListener extends TapGestureListener
{
	final IngredientCombinePage page;
	int count;

	public CombineClickListener(IngredientCombinePage page, int count)
	{
		this.page = page;
		this.count = count;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		// Taps while the animation plays are ignored, so a second tap can't send a second request
		// or attach a second polling action.
		if (!page.combineAnimation.isPlaying())
		{
			page.combineAnimation.setVisible(true);
			page.combineAnimation.resetStateTime();
			page.combineAnimation.play();
			PlayerActions.synthesizeIngredient(
				page.greaterIngredient.getId(), count);
			page.addAction(new CombineAnimationAction(this));
		}
	}
}
