/*
 * Alliance shop page with three tabs (purchase, procure, logs) that share one content container.
 * buildLayout turns the layout into actors, keeps both the container actor and its layout node,
 * and builds a tab bar that reports selections to this page. Each tab's panel is created on its
 * first selection and given the container's layout node. On later selections it is refreshed
 * instead, and the instance is kept in a field so switching back does not rebuild it. The
 * container is cleared before each panel is added, so only the selected tab's panel is shown.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.tabbar.TabBar;
import com.belrivio.sow.tabbar.TabBarBuilder;
import com.belrivio.sow.tabbar.TabItem;
import com.belrivio.sow.tabbar.TabListener;

public class AllianceShopPage extends PaneGroup implements TabListener {
    private UiNode panel;

    private Group contents;
    private UiNode contentsPanel;

    private AllianceItemProcurePage procurePage;
    private ItemShopPanel shopPage;
    private ShopLogPanel logsPage;

    public AllianceShopPage setup(UiNode view) {
        panel = view;
        init();
        return this;
    }

    private void init() {
        buildLayout();
    }

    private void buildLayout() {
        ContainerElement allianceShopPage = UiHelper.getGroup("ui/alliance/allianceShop.json");
        allianceShopPage.rebuildGroup(panel, this);
        // The same name is looked up twice on purpose: the actor holds the panels, and the layout
        // node gives new panels their layout.
        contents = (Group) findActor("contentsContainer");
        contentsPanel = allianceShopPage.findChild("contentsContainer");

        Player player = PlayerActions.getPlayer();
        player.getAlliance().getMember(player.ownerId());

        TabBarBuilder builder = new TabBarBuilder();
        builder.addTab(TabItem.createTitle("shop", TextManager.getText("ui", "alliance.shop.tab.purchase")));
        builder.addTab(TabItem.createTitle("procure", TextManager.getText("ui", "alliance.shop.tab.procure")));
        builder.addTab(TabItem.createTitle("logs", TextManager.getText("ui", "alliance.shop.tab.logs")));
        // The tab names "shop", "procure" and "logs" must match the cases in onTabSelected.
        TabBar tabBar = builder.build(this, allianceShopPage.findGroup("tabContainer"));

        Group actor = (Group) findActor("tabContainer");
        actor.addActor(tabBar);
    }

    @Override
    public void onTabSelected(TabItem item) {
        // Removes whichever panel was showing. The panel objects themselves stay in their fields
        // for reuse.
        contents.clear();
        // A tab name other than the three cases leaves the container empty.
        switch (item.getName()) {
            case "shop":
                if (shopPage == null) {
                    shopPage = new ItemShopPanel();
                    shopPage.setLayout(contentsPanel);
                } else {
                    shopPage.refresh();
                }
                contents.addActor(shopPage);
                break;
            case "procure":
                if (procurePage == null) {
                    procurePage = new AllianceItemProcurePage();
                    procurePage.init(contentsPanel);
                } else {
                    procurePage.refresh();
                }
                contents.addActor(procurePage);
                break;
            case "logs":
                if (logsPage == null) {
                    logsPage = new ShopLogPanel();
                    logsPage.setLayout(contentsPanel);
                } else {
                    logsPage.refresh();
                }
                contents.addActor(logsPage);
                break;
        }
    }

    @Override
    public String getTitle() {
        return TextManager.getText("ui", "alliance.page.shop");
    }

    @Override
    public boolean isModal() {
        // Not modal.
        return false;
    }

}
