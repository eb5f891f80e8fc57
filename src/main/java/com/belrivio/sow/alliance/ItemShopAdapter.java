/*
 * Supplies the alliance shop's purchasable items to a ScrollList. loadItems fills the list from
 * the owning panel's alliance data, createRow builds each row from a JSON template, and bindActor
 * attaches a purchase listener to enabled buy buttons. notifyChanged reloads before the base
 * notification.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.Collections;

class ItemShopAdapter extends ObjectList<AllianceItem> {
    final ItemShopPanel owner;
    private ArrayList<AllianceItem> items;


    public ItemShopAdapter(ItemShopPanel itemShopPanel) {
        owner = itemShopPanel;
        loadItems();
    }

    private void loadItems() {
        // Interns get an empty list. Others see the available items sorted by rank.
        if (owner.allianceData.getMember(owner.player.ownerId()).isIntern()) {
            items = new ArrayList<>();
        } else {
            items = AllianceItem.getAvailableItems(owner.allianceData);
            Collections.sort(items, new ItemRankComparator(this));
        }
    }

    /**
     * The buy button is disabled when the player's crystals are below the item's crystal cost. The
     * separator shows on every row but the last: with 3 items, index 2 gives 3 < 3, which is
     * false. A total honor of 0 selects the name text without a procured count.
     */
    public UiNode createRow(int index, AllianceItem item) {
        ContainerElement container = UiHelper.getGroup("ui/alliance/alliancePurchasableItem.json");
        container.findSwitch("desc").text = item.getItemType().getDescText();
        container.findSwitch("cost").text = String.valueOf(item.getCrystal());
        container.findJoint("icon").file = item.getItemType().getImagePath();
        container.findButton("buy").isDisabled = owner.player.getInventory().getCrystals() < item.getCrystal();
        container.findChild("separator").visible = index+ 1 < getCount();
        if (item.getTotalHonor() == 0) {
            container.findSwitch("name").text = TextManager.getText("ui","alliance.shop.purchasable.item.name.infinite", item.getItemType().getTitle());
        } else {
            container.findSwitch("name").text = TextManager.getText("ui","alliance.shop.purchasable.item.name", item.getItemType().getTitle(), owner.allianceData.getShop().getProcuredCount(item));
        }

        return container;
    }

    @Override
    public void bindActor(int position, Actor actor) {
        super.bindActor(position, actor);
        Group group = (Group) actor;
        Button button = (Button) group.findActor("buy");
        // A disabled row gets no purchase listener, so tapping it starts nothing.
        if (!button.isDisabled()) {
            button.addListener(new BuyItemListener(owner, getItem(position)));
        }
    }

    @Override
    public void notifyChanged() {
        // Reloading first means getCount and getItem already reflect the new list when the base
        // notification runs.
        loadItems();
        super.notifyChanged();
    }

    @Override
    public int getItemType(int index) {
        // The item id doubles as the row type.
        return items.get(index).getId();
    }

    @Override
    public AllianceItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
