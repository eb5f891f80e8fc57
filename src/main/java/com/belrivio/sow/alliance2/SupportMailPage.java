/*
 * Support mail page that, once created, links its message scroll pane with the owning tab's scroll
 * pane.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

class SupportMailPage extends PaneGroup {
	final SupportMailTab owner;

	SupportMailPage(SupportMailTab supportMailTab) {
		owner = supportMailTab;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The actor named messageScrollPane is cast, so it must be a ScrollPane.
		UiHelper.linkScrollPanes(
				(ScrollPane) findActor("messageScrollPane"),
				owner.getScrollPane());
	}
}
