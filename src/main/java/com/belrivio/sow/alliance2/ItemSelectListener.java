/*
 * Handles a game event from the study tab by opening a detail view for the Research carried as the
 * event's payload, and pushes that view onto the tab screen.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.panels.StudyDetailView;

/** Touch on item in tab*/
class ItemSelectListener implements GameEventListener {
	final StudyTabScreen screen;

	ItemSelectListener(StudyTabScreen researchtabscreen) {
		screen = researchtabscreen;
	}

	// Open selected item.
	@Override
	public void onEvent(GameEvent gameevent) {
		// The payload must be a Research; any other type fails this cast.
		Research selectedResearch = (Research) gameevent.getPayload();
		StudyDetailView studydetailview = new StudyDetailView();
		studydetailview.setup(screen.cityModel, selectedResearch, screen.getPage());
		screen.pushPage(studydetailview);
	}

}
