/*
 * Turns the view's item list into rows. For each index it decides whether the row sells or uses
 * the item and fills the matching template. When the row is bound, the built actor gets a buy or
 * use tap listener, plus a sound cue, a box preview or a countdown where one applies. All state
 * comes from the owning ItemListView (items, mode, player, city), so counts and effects are read
 * as they stand at build time and again at bind time. createItemView names each row button
 * item#<id>, and bindActions finds it again by that name.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.util.TextFormatter;

class ItemListAdapter extends ObjectList {
    final ItemListView owner;

    ItemListAdapter(ItemListView owner) {this.owner = owner;}

    @Override
    public UiNode createRow(int i, Object item) {
        return createItemView(i, (Item) item);
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    // Whether the row offers the item for purchase rather than for use
    private boolean isBuyMode(int i) {
        boolean buyMode = false;
        Item item = getItemAt(i);
        // Only purchasable items can be in buy mode. Modes that have no case below (USE,
        // INVENTORY, DISABLED) leave the result false.
        if (item.isPurchasable()) {
            switch (owner.mode) {
                case BUY:
                    buyMode = true;
                    break;
                case SHOP:
                    // SHOP sells the item unless it is a defense or production item whose effect
                    // is running, or a regular-use item the player already holds. For example,
                    // holding 2 of a regular-use item gives a use row.
                    if (item.isDefense() || item.isProduction()) {
                        TimedItemUse use = owner.gameState.getActiveEffect(item.getEffect());
                        if (use != null && use.isActive())
                            break;
                    }

                    if (item.isRegularUse() && owner.player.getInventory().getItemCount(item.getId()) != 0)
                        break;

                    buyMode = true;
                    break;
                case USE_OR_BUY:
                    // USE_OR_BUY sells only when none are owned: a count of 0 gives a buy row, and
                    // a count of 1 or more gives a use row.
                    buyMode = owner.player.getInventory().getItemCount(item.getId()) == 0;
                    break;
            }
        }
        return buyMode;
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    public Item getItemAt(int i) {
        return owner.items.get(i);
    }

    public UiNode createItemView(int i, Item item) {
        UiNode itemTemplate;
        if (isBuyMode(i)) {
            if (item.isCashCurrency()) {
                itemTemplate = UiHelper.getGroup("ui/item/shopCashItem.json");
                itemTemplate.findSwitch("cost").setText(String.valueOf(item.getPrice()));
                // Cash buttons stay enabled even when cash is short, because BuyItemListener
                // checks the cash at tap time and opens a panel instead.
                itemTemplate.findButton("select").isDisabled = false;
            } else {
                itemTemplate = UiHelper.getGroup("ui/item/shopCrystalItem.json");
                itemTemplate.findSwitch("cost").setText(String.valueOf(item.getPrice()));
                // Crystal purchases are disabled up front when the player can't pay: a price of 50
                // with 30 crystals disables the button.
                itemTemplate.findButton("select").isDisabled = owner.player.getInventory().getCrystals() < item.getPrice();
            }
        } else {
            int itemCount = owner.player.getInventory().getItemCount(item.getId());
            itemTemplate = UiHelper.getGroup("ui/item/inventoryItem.json");
            itemTemplate.findSwitch("haveItems").setText(TextManager.getText("ui", "item.owned", itemCount));
            TextButtonElement button = itemTemplate.findSlot("select");

            if (item.isDefense() || item.isProduction()) {
                TimedItemUse use = owner.gameState.getActiveEffect(item.getEffect());
                // A running defense or production effect turns the button into a disabled
                // countdown at size 18. Without one, the label keeps size 24.
                if (use == null || !use.isActive()) {
                    button.textStyle.size = 24;
                } else {
                    button.visible = true;
                    button.text = TextFormatter.formatShortDuration(use.getRemainingTime());
                    button.textStyle.size = 18;
                    button.isDisabled = true;
                }
            } else if (item.isTeleport()) {
                button.textStyle.size = 18;
            } else if (owner.mode == ItemMode.INVENTORY) {
                button.visible = item.isRegularUse();
            } else {
                button.visible = itemCount > 0;
            }

            // The level check adds to any disable set above, so a countdown button stays disabled
            // even when the level is met.
            button.isDisabled = button.isDisabled || !item.meetsLevel(owner.player);
        }

        // This name must match the lookup in bindActions, which uses getItemType(i), the item id;
        // item 42 becomes item#42.
        itemTemplate.findChild("select").name = String.format("item#%d", item.getId());
        itemTemplate.findJoint("icon").file = item.getImagePath();
        itemTemplate.findSwitch("name").setText(item.getTitle());
        itemTemplate.findSwitch("desc").setText(item.getDescText());
        // The separator is hidden on the last row: with 3 items, row 2 gives 3 < 3, which is
        // false.
        itemTemplate.findChild("separator").visible = i + 1 < getCount();
        return itemTemplate;
    }

    @Override
    public void bindActor(int i, Actor actor) {
        Item item = getItemAt(i);
        Group base = (Group) actor;
        // isBuyMode is evaluated again here, so the listener is chosen from the state at bind
        // time.
        bindActions(i, base, isBuyMode(i) ?
                new BuyItemListener(owner, item) :
                new UseItemListener(owner, item), item);

        Actor optBox = base.findActor("icon");
        // Box items also open a contents dialog from their icon, but only when an actor named icon
        // is found.
        if (item.getType() == ItemType.BOX && optBox != null) {
            optBox.addListener(new OpenBoxListener(this, item));
        }
    }

    private void bindActions(int i, Group base, TapGestureListener listener, Item item) {
        LabelHolder button = (LabelHolder) base.findActor(String.format("item#%d", getItemType(i)));
        // Disabled buttons get no tap listener. Only use rows get a sound target, which depends on
        // the item type and, for speedups, on the effect.
        if (!button.isDisabled()) {
            button.addListener(listener);

            if (!isBuyMode(i)) {
                if (item.getType() == ItemType.SPEEDUP) {
                    button.setTarget(item.getEffect() == ItemEffect.SPEEDUP ? SoundCue.SPEEDUP : SoundCue.ITEM);
                } else if (item.getType() == ItemType.BOX) {
                    button.setTarget(SoundCue.BOX);
                } else {
                    button.setTarget(SoundCue.ITEM);
                }
            }
        } else if (isBuyMode(i)) {
            // do nothing
        } else if (item.isDefense() || item.isProduction()) {
            // A disabled use row with a running effect gets a countdown. Once the player's second
            // reaches the due time, the countdown calls onDataChanged, which prunes the list and
            // refreshes it.
            TimedItemUse use = owner.gameState.getActiveEffect(item.getEffect());
            if (use != null && use.isActive()) {
                button.addAction(new ItemCountdownAction(owner, use.getDueTime(), button));
            }
        }
    }

    @Override
    public int getItemType(int i) {
        // Returns the item id, so rows are typed per item and the item#<id> lookup matches
        // createItemView.
        return getItemAt(i).getId();
    }
}
