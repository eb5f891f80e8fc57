/*
 * Two-tab player information pane. setup builds the pane with basic and army info tabs and returns
 * itself for chaining, and createPage maps index 0 to a UserInfoDialog page and any other index to
 * an ArmyInfoPanel.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.ArmyInfoPanel;
import com.belrivio.sow.ui.panels.UserInfoDialog;

public class PlayerInfoPanel extends TabbedPane {

    public PlayerInfoPanel setup() {
        new PaneBuilder(this, PaneButtonType.COIN)
                .setTitle(TextManager.getText("ui", "navigation.playerInfo"))
                .addTabs(TextManager.getText("ui", "tab.basicInfo"),
                        TextManager.getText("ui", "tab.armyInfo"))
                .build(this);
        return this;
    }

    @Override
    public Page createPage(int index) {
        return index == 0 ? new UserInfoDialog().create(getPage()) : new ArmyInfoPanel().setContainer(getPage());
    }
}
