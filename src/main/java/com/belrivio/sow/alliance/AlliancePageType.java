/*
 * Lists the alliance sub-pages and maps each one to its localized title and icon. The declaration
 * order is the row order in AlliancePageAdapter.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

enum AlliancePageType {
	REPORT,
	MONSTER,
	GIFT,
	RESEARCH,
	SHOP;

	/**
	 * Looks up the title in the "ui" text group by a key for each page.
	 */
	public String getTitle() {
		String result;
		switch(this) {
		case REPORT:
			result = TextManager.getText("ui", "alliance.page.records");
			break;
		case MONSTER:
			result = TextManager.getText("ui", "alliance.page.monster");
			break;
		case GIFT:
			result = TextManager.getText("ui", "alliance.page.gift");
			break;
		case SHOP:
			result = TextManager.getText("ui", "alliance.page.shop");
			break;
		case RESEARCH:
			result = TextManager.getText("ui", "alliance.page.research");
			break;
		default:
			// None of the five constants reaches this default; it throws only for a constant added
			// without a case here.
			throw new GameException("invalid func");
		}
		return result;
	}

	public String getIconPath() {
		String result;
		switch(this) {
		case REPORT:
			result = "images/icon/mark_alliance001.png";
			break;
		case MONSTER:
			result = "images/icon/mark_alliance002.png";
			break;
		case GIFT:
			result = "images/icon/mark_alliance003.png";
			break;
		case SHOP:
			result = "images/icon/mark_alliance004.png";
			break;
		case RESEARCH:
			result = "images/icon/mark_alliance005.png";
			break;
		default:
			// Like getTitle, a constant without a case throws GameException.
			throw new GameException("invalid func");
		}
		return result;
	}

}
