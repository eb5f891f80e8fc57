/*
 * Single-page pane listing city buffs: setCity stores the city and builds the pane, and createPage
 * wraps that city in a BuffListView for whatever index it is asked for.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;

public class BuffListPanel extends TabbedPane {

    private City city;

    public BuffListPanel setCity(City city) {
        this.city = city;
        new PaneBuilder(this, PaneButtonType.COIN)
                .setTitle(TextManager.getText("ui", "navigation.buffList"))
                .build(this);
        return this;
    }

    @Override
    public Page createPage(int index) {
        return new BuffListView(this).init(city, getPage());
    }
}
