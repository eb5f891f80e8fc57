/*
 * Tabbed pane for a monster tile. initMonster stores the tile, reads its monster data and builds
 * either two or four tabs, and createPage builds each tab's content on demand from the stored
 * tile. initMonster has to run before the pane shows any tab, because every page reads the tile.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.FormationPanelBuilder;
import com.belrivio.sow.monsterpage.MonsterMarchPage;
import com.belrivio.sow.monsterpage.MonsterRewardPage;
import com.belrivio.sow.monsterpage.MonsterTileDialog;

public class MonsterPane extends TabbedPane {

    Tile monster;

    private Monster monsterInfo;

    public void initMonster(Tile monster) {
        this.monster = monster;

        // The alliance id checked below comes from this monster object.
        this.monsterInfo = monster.getOrCreateMonster();

        Player player = PlayerActions.getPlayer();

        PaneBuilder paneBuilder = new PaneBuilder(this, PaneButtonType.COIN);
        paneBuilder.setTitle(monster.getDefinition().getTitle());
        paneBuilder.addTab(TextManager.getText("ui", "monster.pane.tab.info"));
        paneBuilder.addTab(TextManager.getText("ui", "monster.pane.tab.reward"));
        // Marches and army tabs are only shown to members of the monster's alliance.
        if (player.hasAlliance() && monsterInfo.getAllianceId() == player.getAllianceId()) {
            paneBuilder.addTab(TextManager.getText("ui", "monster.pane.tab.marches"));
            paneBuilder.addTab(TextManager.getText("ui", "monster.pane.tab.army"));
        }
        paneBuilder.build(this);
    }

    @Override
    public Page createPage(int index) {
        Page result = null;

        // Indices follow the tab order in initMonster; a player outside the monster's alliance has
        // tabs only for 0 and 1, and any other index yields null.
        switch (index){
            case 0:
                result = new MonsterTileDialog().setup(monster, getPage());
                break;
            case 1:
                result = new MonsterRewardPage().setup(monster, getPage());
                break;
            case 2:
                result = new MonsterMarchPage().setup(monster, getPage());
                break;
            case 3:
                // The army tab's garrison data comes from TroopLoadCallback, which fetches the
                // marches at this tile's coordinates.
                result = new FormationPanelBuilder()
                        .setEmptyHeroMessage(TextManager.getText("ui", "battle.line.empty.hero"))
                        .setDataSource(new TroopLoadCallback(this))
                        .setFlag(true)
                        .build(getPage());
                break;
        }
        return result;
    }
}
