/*
 * Shows a map tile's details and a teleport offer for the cash teleport item. buildDialog rebuilds
 * the whole content from layouts each time it runs. setData builds it once, and buying the item
 * and the cooldown action each rebuild it. The owned count decides whether the buy controls or the
 * use control appear.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.LabelHolder;

public class TileTeleportDialog extends Dialog {
    Player player;
    private City tile;
    Item cashItem;
    Tile tileInfo;

    public TileTeleportDialog() {
        // Every instance offers the same cash teleport item.
        cashItem = Item.ITEM_TELEPORT_TARGET_CASH;
    }

    public void setData(City cityTile, Tile tile) {
        this.tile = cityTile;
        player = cityTile.getPlayer();
        tileInfo = tile;
        // Needs cityTile.getPlayer() to be set, since buildDialog reads the inventory through
        // player.
        buildDialog();
    }

    final void buildDialog() {
        RootLayout base = UiHelper.getLayout("ui/tile/baseTileInfoDialog.json");
        base.findSwitch("title").text = tileInfo.getName();
        ContainerElement content = UiHelper.getGroup("ui/dialog/teleport.json");
        content.findSwitch("point").text = TextManager.getText("ui",
                "tile.point", tileInfo.getX(), tileInfo.getY());
        content.findSwitch("effect").text = TextManager.getText("ui",
                "tile.siteEffect", tileInfo.getDefinition().getDescText());
        // Number of this item in the player's inventory, looked up by item id.
        int haveItems = player.getInventory().getItemCount(cashItem.getId());
        ContainerElement layout = content.findChildAs("cashTeleportItemLayout",
                ContainerElement.class);
        layout.findSwitch("name").text = cashItem.getTitle();
        layout.findSwitch("desc").text = cashItem.getDescText();
        layout.findJoint("icon").file = cashItem.getImagePath();
        layout.findSwitch("cost").text = String.valueOf(cashItem.getPrice());
        layout.findSwitch("haveItems").text = TextManager.getText("ui",
                "item.owned", haveItems);
        // Offer buying when none are owned, using otherwise
        layout.findChild("buyCashItem").visible = haveItems == 0;
        // With 0 owned, the buy button and its price show. With 3 owned, the use button and the
        // owned count show instead.
        layout.findChild("costLayout").visible = haveItems == 0;
        layout.findChild("useCashItem").visible = haveItems > 0;
        layout.findChild("haveItems").visible = haveItems > 0;
        // Existing actors are removed first, so a rebuild replaces the content instead of adding
        // to it.
        clear();
        layout(base, content);
        LabelHolder label = (LabelHolder) findActor("useCashItem");
        // A hidden or disabled control gets no listener. Each rebuild adds a fresh listener only
        // to a control that can be tapped.
        if (label.isVisible() && !label.isDisabled()) {
            label.addListener(new UseCashItemListener(this));
        }
        Button buy2 = (Button) findActor("buyCashItem");
        if (buy2.isVisible() && !buy2.isDisabled()) {
            buy2.addListener(new BuyCashItemListener(this));
        }
    }
}
