/*
 * Gives AlliancePage one row per AlliancePageType, in the enum's declaration order. Each row shows
 * the page's icon and title. The GIFT row adds the number of gifts available to the player.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

class AlliancePageAdapter extends ObjectList {
	
	final AlliancePage page;
	
	AlliancePageAdapter(AlliancePage page) {
		this.page = page;
	}

	@Override
	public UiNode createRow(int index, Object item) {
		// The cast holds because getItem returns an AlliancePageType for every index.
		return createPageItem(index, (AlliancePageType) item);
	}

	@Override
	public Object getItem(int index) {
		return getPage(index);
	}

	@Override
	public int getCount() {
		// The row count follows the enum, so adding a constant adds a row; getTitle and
		// getIconPath need a case for it.
		return AlliancePageType.values().length;
	}

	public UiNode createPageItem(int index, AlliancePageType line) {
		UiNode layout = UiHelper.getGroup("ui/alliance/alliancePageItem.json");
		layout.x = 47;
		layout.findJoint("icon").file = line.getIconPath();
		
		if(line == AlliancePageType.GIFT){
			// GIFT shows its available gift count in brackets. Three gifts give "Title [3]". A count
			// of zero or less shows only the title.
			int helperCount = page.alliance.countAvailableGifts(page.gameState);
			if(helperCount > 0){
				layout.findSwitch("name").text = String.format("%s [%d]", line.getTitle(), helperCount);
			}else{
				layout.findSwitch("name").text = line.getTitle();	
			}
		} else{
			layout.findSwitch("name").text = line.getTitle();
		}
		return layout;
	}
	
	public AlliancePageType getPage(int position) {
		// Row i is constant i: for example, index 2 is GIFT. An index of getCount() or more throws
		// ArrayIndexOutOfBoundsException.
		return AlliancePageType.values()[position];
	}

}
