/*
 * Alliance item shop pane. setLayout runs init, which loads the player and alliance, builds the
 * view from a JSON template, then calls refresh. refresh updates the crystal label, creates the
 * item list on the first call, and on later calls only tells the list's adapter to reload. player,
 * allianceData and itemList are package-visible because ItemShopAdapter and PurchaseCallback read
 * them.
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
import com.belrivio.sow.widgets.StyledTextImage;

public class ItemShopPanel extends Group {
    Player player;
    Alliance allianceData;

    private UiNode layout;
    private UiNode listContainer;
    ScrollList itemList;
    private StyledTextImage crystalLabel;

    public ItemShopPanel setLayout(UiNode layout) {
        this.layout = layout;
        init();
        return this;
    }

    public void refresh() {
        updateCrystals();
        if (itemList == null) {
            buildList();
        } else {
            itemList.getAdapter().notifyChanged();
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
        ContainerElement container = UiHelper.getGroup("ui/alliance/allianceItemShop.json");
        // The list container node is taken from the template before rebuildGroup, and the crystal
        // label actor is looked up only after it.
        listContainer = container.findChild("itemListViewContainer");
        container.rebuildGroup(layout, this);
        crystalLabel = (StyledTextImage) findActor("crystal");
    }

    private void buildList() {
        itemList = new ScrollList(new ItemShopAdapter(this));
        itemList.setTemplate(listContainer);
        ((Group) findActor("itemListViewContainer")).addActor(itemList);
    }

    final void updateCrystals() {
        // Fills the owned.crystal.with.max text with the player's current crystals and the fixed
        // value 2000.
        crystalLabel.setKeyed2("ui", "owned.crystal.with.max",
                player.getInventory().getCrystals(),
                2000);
    }
}
