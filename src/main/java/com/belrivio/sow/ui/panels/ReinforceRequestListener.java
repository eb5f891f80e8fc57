/*
 * Reacts to two game event types. A reinforcement request is sent unless the owner's world reports
 * protection, in which case an alert is shown instead; a resource choice donates the Resources
 * carried in the event payload.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.pane.Dialog;

class ReinforceRequestListener implements GameEventListener {
	final ChatRoom owner;

	ReinforceRequestListener(ChatRoom owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(GameEvent gameEvent) {
		// Event types other than these two cases are ignored.
		switch (gameEvent.getType()) {
			case REQUEST_REINFORCE_SELECTED:
				if (owner.world.isProtected()) {
					Dialog.alert(TextManager.getText("ui", "impossible.request.reinforcement.protected"))
							.show(owner.getStage());
				} else {
					PlayerActions.requestReinforceChat();
				}
				break;
			case REQUEST_RESOURCE_SELECTED:
				PlayerActions.donateResources((Resources) gameEvent.getPayload());
				break;
		}
	}
}
