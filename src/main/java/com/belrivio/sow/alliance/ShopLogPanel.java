/*
 * Alliance shop log pane. setLayout runs init, which loads the player and alliance, rebuilds the
 * layout from a JSON template into this group, then calls refresh. The first refresh creates the
 * ScrollList inside the shopLogListViewContainer actor, and later calls only make its adapter
 * reload the log. player and allianceData are package-visible because ShopLogAdapter reads them.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ScrollList;

public class ShopLogPanel extends Group {
    Player player;
    Alliance allianceData;
    private ScrollList shopLogList;
    private UiNode shopLogDef;
    private UiNode shopLogContainer;


    public ShopLogPanel setLayout(UiNode def) {
        shopLogDef = def;
        init();
        return this;
    }

    public void refresh(){
        if (shopLogList == null) {
            buildList();
        } else {
            shopLogList.getAdapter().notifyChanged();
        }
    }

    private void init() {
        loadData();
        buildView();
        refresh();
    }

    private void loadData() {
        player = PlayerActions.getPlayer();
        allianceData = player.getAlliance();
    }

    private void buildView() {
        ContainerElement container = UiHelper.getGroup("ui/alliance/allianceShopLog.json");
        container.rebuildGroup(shopLogDef, this);
        // This node becomes the list's template in buildList.
        shopLogContainer = container.findChild("shopLogListViewContainer");
    }

    private void buildList() {
        shopLogList = new ScrollList(new ShopLogAdapter(this));
        shopLogList.setTemplate(shopLogContainer);
        ((Group) findActor("shopLogListViewContainer")).addActor(shopLogList);
    }
}
