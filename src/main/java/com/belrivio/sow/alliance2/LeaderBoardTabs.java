/*
 * Sets up the leader-board pane with personal and alliance tabs. Each tab is a TopRankPanel built
 * for the city stored by init.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.TopRankPanel;

public class LeaderBoardTabs extends TabbedPane {
    private City city;
    private Player player;

    /**
     * Must run before any page is created, because createPage reads the city stored here.
     */
    public void init(City city) {
        this.city = city;

        player = city.getPlayer();
        new PaneBuilder(this, PaneButtonType.COIN)
                .setSubtitle("rank")
                .setTitle(TextManager.getText("ui", "navigation.leaderBoard"))
                .addTabs(TextManager.getText("ui", "tab.personal"),
                        TextManager.getText("ui", "tab.alliance"))
                .build(this);
    }

    @Override
    public Page createPage(int index) {
        Page page = null;
        // Tab 0 (personal) passes false and tab 1 (alliance) passes true to TopRankPanel.setup.
        // Any other index leaves page null, and null is returned.
        switch (index) {
            case 0:
                page = new TopRankPanel().setup(city, false, getPage());
                break;
            case 1:
                page = new TopRankPanel().setup(city, true, getPage());
                break;
        }
        return page;
    }
}
