/*
 * Handles the reply to a reward claim. On a non-null result it treats the integer as a rank and
 * builds that rank's ranker reward, using the level from AcquireListener as the count. It then
 * shows the reward with rank text and refreshes the awards dialog.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class RewardCallback extends OverlayCallback<Integer> {
	final AcquireListener listener;
	final int level;

	RewardCallback(AcquireListener listener, Stage stage, int level) {
		super(stage);
		this.listener = listener;
		this.level = level;
	}

	@Override
	public void onComplete() {
		super.onComplete();
		// A null result shows nothing and leaves the awards dialog unrefreshed.
		if (getResult() != null) {
			int rank = getResult();
			Reward reward = Reward.ofCount(listener.owner.tile.getDefinition().monster.getRankerReward(rank), level);
			String rankText;
			if (listener.owner.result.hasResource(listener.owner.session.ownerId())) {
				// The shown rank is the player's list index plus one, so index 0 reads as rank 1.
				int myRank = listener.owner.result.resourceIndex(listener.owner.session.ownerId()) + 1;
				rankText = TextManager.getText("ui", "monster.awards.dialog.reward.ranked", myRank);
			} else {
				rankText = TextManager.getText("ui", "monster.awards.dialog.reward.participate");
			}
			AcquiredRewardDialog dialog = new AcquiredRewardDialog();
			dialog.showAcquiredDialog(
					TextManager.getText("ui", "monster.awards.dialog.reward.title"),
					TextManager.getText("ui", "monster.awards.dialog.reward.message", rankText),
					reward);
			dialog.show(listener.owner.getStage());

			listener.owner.refresh();
		}
	}
}
