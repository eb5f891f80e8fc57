/*
 * Handles taps on the awards dialog's acquire button by requesting the tile's reward.
 * RewardCallback then shows the result.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class AcquireListener extends TapGestureListener {
	final MonsterAwardsDialog owner;

	AcquireListener(MonsterAwardsDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// The level is the skill value plus one, so a city whose INCREASE_MONSTER_REWARD value is
		// 0 asks at level 1.
		int level = 1 + owner.session.getCity().getSkillValue(HeroSkill.INCREASE_MONSTER_REWARD);
		PlayerActions.fetchTileInfo(owner.tile, new RewardCallback(this, owner.getStage(), level));
	}
}
