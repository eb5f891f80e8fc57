/*
 * Network callback for the awards request. It stores the received snapshot on the owning dialog,
 * then, once the call completes, calls refresh, which dismisses the dialog if no snapshot arrived.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.SaveSnapshot;

class MonsterAwardsCallback extends OverlayCallback<SaveSnapshot> {
	final MonsterAwardsDialog owner;

	MonsterAwardsCallback(MonsterAwardsDialog owner, Stage stage) {
		super(stage);
		this.owner = owner;
	}

	@Override
	public void setResult(SaveSnapshot value) {
		super.setResult(value);
		owner.result = value;
	}

	@Override
	public void onComplete() {
		super.onComplete();
		owner.refresh();
	}
}
