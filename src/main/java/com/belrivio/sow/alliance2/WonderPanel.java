/*
 * Tabbed pane for a wonder tile. setWonder stores the tile and its wonder data, then builds the
 * tabs. In remote mode only the title is set; otherwise info and incoming tabs are added, plus
 * defense and reinforcement tabs for a member of the alliance that conquered the wonder.
 * createPage maps indexes 0 to 3 to those pages, and WonderDefenseCallback reads the stored tile.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.FormationPanelBuilder;
import com.belrivio.sow.ui.panels.ReinforcementPage;
import com.belrivio.sow.wonder.panel.WonderInfoPanel;
import com.belrivio.sow.wonder.panel.WonderMarchPanel;

public class WonderPanel extends TabbedPane {

    /**
     * Package-visible so WonderDefenseCallback can read the tile's meta id.
     */
    Tile wonder;
    private Wonder wonderInfo;

    public WonderPanel setWonder(Tile wonder) {
        this.wonder = wonder;
        // Read before buildTabs, which needs the conquering alliance id.
        this.wonderInfo = wonder.getOrCreateWonder();
        buildTabs();
        return this;
    }

    private void buildTabs() {
        // In remote mode (another kingdom's map) only the title is set and no tabs are added.
        if (GameServices.getTaskManager().isRemote()) {
            PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN)
                    .setTitle(wonder.getDefinition().getTitle());
            builder.build(this);
        } else {
            Player player = PlayerActions.getPlayer();
            // hasAlliance is checked first, so a player without an alliance never counts as a
            // member, whatever getAllianceId returns.
            boolean isUnionMember = player.hasAlliance() && player.getAllianceId() == wonderInfo.getConqueringAllianceId();

            PaneBuilder builder = new PaneBuilder(this, PaneButtonType.COIN)
                    .setTitle(wonder.getDefinition().getTitle())
                    .addTab(TextManager.getText("ui", "wonder.tab.info"))
                    .addTab(TextManager.getText("ui", "wonder.tab.incoming"));
            // Without membership the pane has only the tabs for indexes 0 and 1.
            if (isUnionMember)
                builder.addTab(TextManager.getText("ui", "wonder.tab.defense"))
                        .addTab(TextManager.getText("ui", "wonder.tab.reinforcement"));

            builder.build(this);
        }
    }

    @Override
    public Page createPage(int index) {
        // Indexes without a case return null.
        Page page = null;
        switch (index) {
            case 0:
                page = new WonderInfoPanel().init(wonder, getPage());
                break;
            case 1:
                page = new WonderMarchPanel().load(wonder, getPage());
                break;
            case 2:
                page = new FormationPanelBuilder().setEmptyHeroMessage(TextManager.getText("ui", "wonder.defense.empty"))
                        .setDataSource(new WonderDefenseCallback(this))
                        .setFlag(true)
                        .build(getPage());
                break;
            case 3:
                page = new ReinforcementPage().showWonder(wonder, getPage());
                break;
        }
        return page;
    }
}
