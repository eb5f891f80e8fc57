/*
 * Final step of the tap flash: it calls selectKingdom once, because returning true ends the
 * action.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Action;

class KingdomSelectAction extends Action {
	final KingdomClickListener listener;

	KingdomSelectAction(KingdomClickListener myTouchDownListener) {
		listener = myTouchDownListener;
	}

	@Override
	public boolean act(float f) {
		listener.screen.selectKingdom(listener.kingdomId);
		return true;
	}
}
