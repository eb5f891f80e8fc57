/*
 * Tabbed item screen whose tab 0 opens a ShopView as the store and tab 1 a ShopView as the
 * inventory. setup stores the city that both pages are opened with.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.panels.ShopView;

/** Item screen with store and inventory tabs */
public class ShopTabsScreen extends TabbedPane {
	private City city;

	public void setup(City city){
		this.city = city;
		new PaneBuilder(this, PaneButtonType.COIN).setTitle(TextManager.getText("ui", "navigation.item"))
				.addTabs(new String[]{TextManager.getText("ui", "tab.store"),
						TextManager.getText("ui","tab.inventory")})
				.build(this);
	}

	@Override
	public Page createPage(int pageNo) {
		Page pS=null;
		// The two tabs differ only in the boolean passed to ShopView.open; any other page number
		// gives null.
		switch(pageNo){
			case 0:{ // Store
				pS=new ShopView().open(city,true,getPage());
				break;
			}
			case 1:{ // Inventory
				pS=new ShopView().open(city,false,getPage());
				break;
			}
		}
        return pS;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The tutorial hears of the item menu only after the base setup has run.
		TutorialManager.onMenuEvent(TutorialType.MENU_ITEM);
	}
}
