/*
 * Waits, frame by frame, for the combine page's animation to finish, then rebuilds the page and
 * shows a reward dialog for the combined ingredient. In libGDX, returning false from act keeps the
 * action on its actor and returning true removes it, so this polls until the animation reports
 * done.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class CombineAnimationAction extends Action
{
	final CombineClickListener listener;

	CombineAnimationAction(CombineClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean act(float delta)
	{
		boolean done = false;
		if (listener.page.combineAnimation.isAnimationDone())
		{
			// Rebuilding first reloads the owned counts and buttons, so the page already reflects
			// the synthesis sent when the tap started.
			listener.page.buildAll();
			String title = TextManager.getText("ui",
				"ingredient.combined.title");
			String message = TextManager.getText("ui",
				"ingredient.combined.message",
				listener.page.lesserIngredient.getTitle(),
				listener.page.greaterIngredient.getTitle());

			AcquiredRewardDialog rewardPage = new AcquiredRewardDialog();

			// The reward count is the listener's count: 1 for the single-combine button, or the
			// owned count captured when the combine-all listener was built.
			rewardPage.showAcquiredDialog(title, message,
				Reward.ofCount(listener.page.greaterIngredient.getId(), listener.count));
			rewardPage.show(listener.page.getStage());
			done = true;
		}
		return done;
	}
}
