/*
 * Tabbed item page listing either the store catalog or the player's inventory by category. open
 * stores the state and builds the layout, with one tab per ItemType in getOrderedTypes order,
 * named by its lowercase enum name, which onTabSelected matches back to a category. showCategory
 * swaps the shown list for a cached per-category ItemListView with freshly loaded items. Item
 * change events, listened for between onCreate and onClose, refresh at once when this page is on
 * top or mark it dirty for the next onStart. Buy and use clicks go to PlayerActions and
 * ActionConfirm.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.tabbar.TabBarBuilder;
import com.belrivio.sow.tabbar.TabItem;
import com.belrivio.sow.tabbar.TabListener;
import com.belrivio.sow.building.ItemListView;
import com.belrivio.sow.building.ItemMode;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.GameServices;

import java.util.HashMap;

public class ShopView extends PaneGroup implements TabListener, com.belrivio.sow.visual.GameEventListener, GameEventListener {
    private Player player;
    private City city;
    /**
     * true lists the store catalog and false the player's inventory, in both createItemView and
     * getItemView.
     */
    private boolean isShop;
    private UiNode parent;
    /**
     * The actor group holding the list of the current category, while listContainer is the layout
     * node given to each list view.
     */
    private Group itemList;
    private UiNode listContainer;
    private ItemType[] categories;
    /**
     * One view per category, created on its first display and reused after that.
     */
    private HashMap<ItemType, ItemListView> itemViews;
    /**
     * Set when items change while another page is on top.
     */
    private boolean dirty;
    /**
     * Null until a tab is first selected.
     */
    private ItemType selectedCategory;

    /**
     * Builds the layout at once. The categories come from ItemType.getOrderedTypes.
     */
    public ShopView open(City city, boolean isShop, UiNode parent) {
        this.city = city;
        player = city.getPlayer();
        this.isShop = isShop;
        categories = ItemType.getOrderedTypes();
        itemViews = new HashMap<>();
        this.parent = parent;
        buildLayout();
        return this;
    }

    private void buildLayout() {
        ContainerElement element = UiHelper.getGroup("ui/item/shop.json");
        listContainer = element.findChild("itemListContainer");
        element.rebuildGroup(parent, this);
        // Both actor lookups run on this group after rebuildGroup, which is given this view as its
        // target.
        itemList = (Group) findActor("itemListContainer");
        buildTabs((ContainerElement) element.findChildAs("tabGroup", ContainerElement.class));
    }

    private void buildTabs(ContainerElement container) {
        TabBarBuilder tab = new TabBarBuilder();
        for (ItemType category : categories) {
            // The tab name is the lowercase enum name, and onTabSelected relies on this same
            // conversion to find the category.
            tab.addTab(TabItem.createTitle(category.name().toLowerCase(), category.getLabel()));
        }
        ((Group) findActor("tabGroup")).addActor(tab.build(this, container));
    }

    private void showCategory(ItemType category) {
        // Clearing first leaves only the chosen category's list in the group.
        itemList.clear();
        itemList.addActor(getItemView(category));
        // Showing any category reloads its items, so a pending change is settled.
        dirty = false;
        this.selectedCategory = category;
    }

    private ItemListView createItemView(ItemType category) {
        // A new view receives its items here; a cached view gets them again in getItemView.
        return isShop ? new ItemListView().init(Item.getStore().getByType(category), listContainer, this, ItemMode.SHOP) :
                new ItemListView().init(player.getInventory().getItemsByType(category), listContainer, this, ItemMode.INVENTORY);
    }

    // Reuses the cached view of a category and refreshes its items
    private ItemListView getItemView(ItemType category) {
        // A miss builds the view with its items already loaded, so only a hit needs setItems.
        ItemListView view = itemViews.get(category);
        if (view == null) {
            view = createItemView(category);
            itemViews.put(category, view);
        } else {
            if (isShop) {
                view.setItems(Item.getStore().getByType(category));
            } else {
                view.setItems(player.getInventory().getItemsByType(category));
            }
        }
        return view;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onEvent(GameEvent event) {
        // Any other event type is ignored.
        switch (event.getType()) {
            case BUY_ITEM_CLICKED:
                Item item = (Item) event.getPayload();
                PlayerActions.buyItem(item);
                break;
            case USE_ITEM_CLICKED:
                Item item2 = (Item) event.getPayload();
                ActionConfirm.applyItem(item2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with removeListener in onClose, so the view gets item changes only while it is
        // open.
        GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.ItemChanged, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Catches up on an item change that arrived while another page covered this one.
        if (dirty) {
            showCategory(selectedCategory);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.ItemChanged, this);
    }

    // Refreshes now when on top, otherwise on the next start
    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent event, Object param) {
        switch (event) {
            case ItemChanged:
                if (getLifecycle().getCurrentPage() == this) {
                    showCategory(selectedCategory);
                } else {
                    dirty = true;
                }
                break;
            default:
        }
    }

    @Override
    public void onTabSelected(TabItem item) {
        // A tab name that matches no category leaves the current list unchanged.
        for (ItemType type : categories) {
            if (type.name().toLowerCase().equals(item.getName())) {
                showCategory(type);
                break;
            }
        }
    }
}
