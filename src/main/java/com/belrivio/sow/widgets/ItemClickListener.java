/*
 * On an uncancelled tap, looks up the tapped actor's item position in the owning list and passes
 * it, with the list's selection listener, to its adapter.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ItemClickListener extends TapGestureListener {
	final ScrollList owner;

	ItemClickListener(ScrollList owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		if(!event.isCancelled()) {
			owner.adapter.bindSelection(owner.actorIndex.get(event.getListenerActor()), ((ScrollList)owner).selection);
		}
	}
}
