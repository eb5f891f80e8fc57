/*
 * Builds a dialog that lists reward rows, each with a name, icon and count, stacked inside an item
 * container that sits in a scroll container. showWithItems picks one of three layouts from the
 * shape of the tier lists it is given. showAcquiredDialog lists a Reward's troops and then its
 * items, and showAcquired only formats the title and message before calling it. Every layout adds
 * rows through addItemRow, which also grows the container's height. Both show methods then read
 * that height to size the scroll area: tall content gets a fixed scroll height, and short content
 * is padded up to a multiple of 64 and centered.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemTierList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the items or troops acquired as a reward
 */
public class AcquiredRewardDialog extends Dialog {

    /**
     * The dialog starts non-closable; only showWithItems makes it closable, and showAcquiredDialog
     * leaves the flag as it is.
     */
    public AcquiredRewardDialog() {
        setClosable(false);
    }

    /**
     * Places one row template at x 11 and y offset, and returns the offset for the next row:
     * offset plus row height plus 6 spacing. It grows the container's height by the same amount,
     * so n rows of height h add n*(h+6). The show methods size the scroll area from that height.
     * Example: offset 0 with a row height of 50 returns 56, and the container grows by 56.
     */
    private float addItemRow(UiNode container, float offset, String text, int amount, String icon) {
        ContainerElement row = UiHelper.getGroup("ui/cash/bonusItem.json");
        row.findSwitch("itemName").text = text;
        row.findJoint("itemIcon").file = icon;
        // The count is the localized "item.count" text formatted with amount.
        row.findSwitch("itemCount").text = TextManager.getText("ui", "item.count", amount);
        row.x = 11f;
        row.y = offset;
        container.addChild(row);

        offset += row.height + 6f;

        container.height += 6f + row.height;
        return offset;
    }

    /**
     * shows the acquired items
     * @param title Dialog title
     * @param message Custom message
     * @param items Items to display
     */
    public void showWithItems(String title, String message, ArrayList<ItemTierList> items) {
        setClosable(true);
        RootLayout layout = UiHelper.getLayout("ui/dialog/baseDialog.json");
        layout.findSwitch("title").text = title;
        ContainerElement baseContent = UiHelper.getGroup("ui/item/acquiredItems.json");
        // This path shows no header text, so the template's title and its frame are removed;
        // showAcquiredDialog keeps "title" and fills it instead.
        baseContent.removeChild("title");
        baseContent.removeChild("titleFrame");

        ContainerElement container = (ContainerElement) baseContent.findChildAs("itemContainer", ContainerElement.class);
        ContainerElement scrollContainer = (ContainerElement) baseContent.findChildAs("itemContainerScroll", ContainerElement.class);

        // Chooses the layout by shape. One tier list with several entries uses
        // layoutItemsWithDesc. Several lists whose first has several entries use
        // layoutBundleItems, which shows only the first list. Anything else goes to layoutItems.
        // Examples: [A(3)] uses the described layout, [A(3), B(1)] uses the bundle layout and
        // drops B, and [A(1), B(2)] uses the plain layout. An empty list also reaches layoutItems
        // and adds no rows.
        if (items.size() == 1 && items.get(0).getEntries().size() > 1) {
            layoutItemsWithDesc(message, items, baseContent, container, scrollContainer);
        }
        else if (items.size() > 1 && items.get(0).getEntries().size() > 1) {
            layoutBundleItems(message, items, baseContent, container, scrollContainer);
        }
        else {
            layoutItems(items, baseContent, container, scrollContainer);
        }

        // Content taller than 192 gets a fixed 175 extra scroll height and 192 extra content
        // height, so the rest scrolls. Otherwise the scroll area is set to the content height plus
        // 22. It is shifted by half the gap to the next multiple of 64, and the content grows by
        // the height rounded up to that multiple. Example: height 100 gives 100 % 64 = 36, a gap
        // of 28, y += 14 and content += 128. At an exact multiple such as 128 the gap is a full
        // 64.
        if (container.height > 192f) {
            scrollContainer.height += 175f;
            scrollContainer.y += 8f;
            baseContent.height += 192f;
        }
        else {
            scrollContainer.height = container.height + 22f;
            scrollContainer.y += (64f - (container.height % 64f)) / 2f;
            baseContent.height += container.height + (64f - container.height % 64f);
        }

        // The confirm actor is looked up only after layout has run on this dialog.
        layout(layout, baseContent);
        setName("acquiredRewardDialog");
        addDismissListener(findActor("confirm"));
    }

    /**
     * This layout leaves itemDesc unset; the content shrinks by 64 and the scroll area moves by 94
     * to match. Each tier list is classified by its first entry's id. A field id lists every entry
     * of that list as a hero. Otherwise only the first entry is shown, as an item with that
     * entry's amount.
     */
    private void layoutItems(ArrayList<ItemTierList> items, ContainerElement baseContent,
                             ContainerElement container, ContainerElement scrollContainer) {
        baseContent.height -= 64f;
        scrollContainer.y -= 94f;
        float yOffset = 0;
        for (ItemTierList itemTierList : items) {
            int itemId = itemTierList.getEntries().get(0)[0];
            if (DataRegistry.isFieldId(itemId)) {
                for (int[] entry : itemTierList.getEntries()) {
                    HeroData data = HeroData.findById(entry[0]);
                    String text = data.getTitle();
                    String icon = data.getImagePath();
                    yOffset = addItemRow(container, yOffset, text, entry[1], icon);
                }
            }
            else {
                int[] entry = itemTierList.getEntries().get(0);
                Item item = Item.getItem(itemId);
                String text = item.getTitle();
                String icon = item.getImagePath();
                yOffset = addItemRow(container, yOffset, text, entry[1], icon);
            }
        }
    }

    /**
     * Shows the message text and one tier list. The whole list is looked up as heroes or as items
     * based on its first entry's id alone, so each entry is resolved the same way.
     */
    private void layoutItemsWithDesc(String message, ArrayList<ItemTierList> itemTers, ContainerElement baseContent,
                                     ContainerElement container, ContainerElement scrollContainer) {
        baseContent.findSwitch("itemDesc").text = message;
        scrollContainer.y -= 42f;

        ItemTierList itemTier = itemTers.get(0);
        int itemId = itemTier.getEntries().get(0)[0];

        float yOffset = 0;
        if (DataRegistry.isFieldId(itemId)) {
            for (int[] entry : itemTier.getEntries()) {
                HeroData data = HeroData.findById(entry[0]);
                String text = data.getTitle();
                String icon = data.getImagePath();
                yOffset = addItemRow(container, yOffset, text, entry[1], icon);
            }
        }
        else {
            for (int[] entry : itemTier.getEntries()) {
                Item item = Item.getItem(entry[0]);
                String text = item.getTitle();
                String icon = item.getImagePath();
                yOffset = addItemRow(container, yOffset, text, entry[1], icon);
            }
        }
    }

    /**
     * Shows the message text and only the first tier list, classifying each entry by its own id,
     * so one list can mix heroes and items.
     */
    private void layoutBundleItems(String message, ArrayList<ItemTierList> items, ContainerElement baseContent,
                                   ContainerElement container, ContainerElement scrollContainer) {
        baseContent.findSwitch("itemDesc").text = message;
        scrollContainer.y -= 32f;

        ItemTierList itemTierList = items.get(0);
        float yOffset = 0;
        for (int[] entry : itemTierList.getEntries()) {
            int itemId = entry[0];
            if (DataRegistry.isFieldId(itemId)) {
                HeroData data = HeroData.findById(entry[0]);
                String text = data.getTitle();
                String icon = data.getImagePath();
                yOffset = addItemRow(container, yOffset, text, entry[1], icon);
            }
            else {
                Item item = Item.getItem(itemId);
                String text = item.getTitle();
                String icon = item.getImagePath();
                yOffset = addItemRow(container, yOffset, text, entry[1], icon);
            }
        }
    }

    /**
     * Shows acquired reward dialog for a troop or item
     * @param message Text inserted into the acquire message
     * @param reward Reward data
     */
    public void showAcquired(String message, Reward reward) {
        // The message is inserted into the "item.acquire.message" text, and the title comes from
        // "item.acquire.title".
        String title = TextManager.getText("ui", "item.acquire.title");
        String itemTitle = message;
        String text = TextManager.getText("ui", "item.acquire.message", itemTitle);
        showAcquiredDialog(title, text, reward);
    }

    /**
     * Shows the acquired reward dialog for a troop or item
     * @param title Dialog title
     * @param text Message shown above the rewards
     * @param reward Reward data
     */
    public void showAcquiredDialog(String title, String text, Reward reward) {
        // Unlike showWithItems, keeps the template title and fills it with text. Troop rows come
        // first, each with a count of 1. Item rows follow in the map's iteration order, with the
        // map value as the amount. A null troops or items field is skipped.
        RootLayout layout = UiHelper.getLayout("ui/dialog/baseDialog.json");
        layout.findSwitch("title").text = title;
        ContainerElement content = UiHelper.getGroup("ui/item/acquiredItems.json");
        content.findSwitch("title").text = text;

        ContainerElement scrollContainer = (ContainerElement) content.findChildAs("itemContainerScroll", ContainerElement.class);
        ContainerElement container = (ContainerElement) content.findChildAs("itemContainer", ContainerElement.class);
        float yOffset = 0;

        if (reward.troops != null) {
            for (Hero troop : reward.troops) {
                yOffset = addItemRow(container, yOffset, troop.getName(), 1, troop.getData().getImageUrl());
            }
        }

        if (reward.items != null) {
            for (Map.Entry<Integer, Integer> entry : reward.items.entrySet()) {
                Item itemData = Item.getItem(entry.getKey());
                int amount = entry.getValue();
                yOffset = addItemRow(container, yOffset, itemData.getTitle(), amount, itemData.getImagePath());
            }
        }

        // Same sizing rule as showWithItems, except the tall case does not shift the scroll area
        // by 8.
        if (container.height > 192f) {
            scrollContainer.height += 175f;
            content.height += 192f;
        }
        else {
            scrollContainer.height = container.height + 22f;
            scrollContainer.y += (64f - (container.height % 64f)) / 2f;
            content.height += container.height + (64f - container.height % 64f);
        }

        layout(layout, content);
        setName("acquiredRewardDialog");
        addDismissListener(findActor("confirm"));
    }
}
