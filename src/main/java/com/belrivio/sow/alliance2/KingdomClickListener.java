/*
 * Tap handler for one kingdom mark on the kingdom map; it briefly flashes the mark's selectable
 * image and only then asks the screen to select that kingdom.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.ui.input.TapGestureListener;

class KingdomClickListener extends TapGestureListener {
	final KingdomMapScreen screen;
	final Group group;
	final int kingdomId;

	KingdomClickListener(KingdomMapScreen screen, Group group1, int i) {
		this.screen = screen;
		group = group1;
		kingdomId = i;
	}

	@Override
	public void onTap(InputEvent inputevent, float x, float y) {
		Image selectableMarker = (Image) group.findActor("selectable");
		KingdomSelectAction kingdomselectaction = new KingdomSelectAction(this);
		// Hides the image at once, fades it in over 0.1 s and out over 0.1 s, so the selection
		// runs about 0.2 s after the tap.
		selectableMarker.addAction(Actions.sequence(Actions.alpha(0.0F, 0.0F), Actions
				.alpha(1.0F, 0.1F), Actions.alpha(0.0F, 0.1F),
				kingdomselectaction));
	}
}
