/*
 * Tabbed pane for the player's account, with two referrer tabs. init stores the player and builds
 * the pane, and createPage later turns a tab index into its page, passing each page the stored
 * player.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.referrer.MyReferrerPage;
import com.belrivio.sow.referrer.ParentReferrerPage;

public class AccountPanel extends TabbedPane {

    private Player player;

    public void init(Player player) {
        this.player = player;
        new PaneBuilder(this, PaneButtonType.COIN).setTitle(TextManager.getText("ui", "navigation.account"))
                .addTab(TextManager.getText("ui", "tab.referrer.my"))
                .addTab(TextManager.getText("ui", "tab.referrer.parent"))
                .setSubtitle("account")
                .build(this);
    }

    @Override
    public Page createPage(int index) {
        // Index 0 builds a MyReferrerPage and every other index builds a ParentReferrerPage, so
        // init must have set player before any page is created.
        return index == 0 ? new MyReferrerPage().setup(player, getPage()) : new ParentReferrerPage().setup(player, getPage());
    }
}
