/*
 * Shows the player's equipment inventory as a tabbed pane, with an "all" tab followed by one icon
 * tab per equipment slot. Selecting a tab builds a scrolling page of inventory rows the first
 * time, caches it under the tab name, and swaps it into the list area. While the pane is open it
 * listens for EquipmentChanged, and that event refreshes every cached page.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.tabbar.TabBarBuilder;
import com.belrivio.sow.tabbar.TabItem;
import com.belrivio.sow.tabbar.TabListener;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

public class EquipmentInventoryPage extends PaneGroup implements TabListener, GameEventListener
{
    Player model;
    UiNode root;
    private Group listGroup;
    private UiNode listContainer;
    /**
     * Keyed by tab name: "all" or an EquipmentSlot constant name. A page built once is reused on
     * later selections of the same tab.
     */
    private HashMap<String, ScrollList> pageCache=new HashMap<String, ScrollList>();

    /**
     * Must run before any tab is shown, because showTab and the adapters read model, root and
     * listGroup, which setup fills in.
     */
    public EquipmentInventoryPage init(UiNode root)
    {
        this.root=root;
        setup();
        return this;
    }

    private void setup()
    {
        // The model is loaded before the UI is built so that adapters created from tab selection
        // find the player already set.
        loadModel();
        buildUi();
    }

    private void loadModel()
    {
        model=PlayerActions.getPlayer();

    }

    private void buildUi()
    {
        ContainerElement template=UiHelper.getGroup("ui/forge/equipmentInventory.json");
        // The template's list container is kept as the row template for each ScrollList created
        // later in showTab.
        listContainer=template.findChild("equipmentListContainer");
        //assemble the ui
        template.rebuildGroup(root,this);
        // The actor can only be looked up after rebuildGroup has added the template's actors to
        // this group.
        listGroup=(Group) findActor("equipmentListContainer");
        buildTabs(template.findChildAs("tabGroup",ContainerElement.class));
    }

    private void buildTabs(ContainerElement containerElement)
    {
        TabBarBuilder builder=new TabBarBuilder();
        // The "all" key must match the string that showTab tests for, otherwise the tab falls
        // through to EquipmentSlot.valueOf and throws.
        final String ALL="all";
        builder.addTab(TabItem.createTitle(ALL, TextManager.getText("ui","inventory.all")));

        EquipmentSlot[] slots=EquipmentSlot.values();
        for (EquipmentSlot s : slots) {
            // The tab name is the enum constant's name(), which lets showTab turn it back into a
            // slot with EquipmentSlot.valueOf.
            builder.addTab(TabItem.createIcon(s.name(),s.getIconPath()));
        }
        Group tabgroup=(Group) findActor("tabGroup");
        tabgroup.addActor(builder.build(this,containerElement));
    }

    private void showTab(final String slotName)
    {
        // On a cache miss, the adapter loads its items before the ScrollList wraps it. Later
        // content changes arrive through notifyChanged in onEvent, not through a rebuild here.
        ScrollList page=pageCache.get(slotName);
        if (page==null) {
            EquipmentListAdapter2 adapter;
            if(slotName.equals("all")){
                adapter=new EquipmentListAdapter2(this);
                adapter.loadItems();
            }
            else  {
                EquipmentSlot slot=EquipmentSlot.valueOf(slotName);
                adapter=new EquipmentListAdapter2(this,slot);
                adapter.loadItems();
            }
            page=new ScrollList(adapter);
            page.setTemplate(listContainer);
            pageCache.put(slotName, page);
        }
        // The list area holds only one page at a time. Clearing it first stops the previously
        // shown page from staying alongside the new one.
        listGroup.clear();
        listGroup.addActor(page);
    }
    @Override
    public void onTabSelected(TabItem name)
    {
        showTab(name.getName());
    }

    @Override
    public boolean isModal()
    {
        return false;
    }

    @Override
    public void onClose()
    {
        super.onClose();
        // This removes the listener registered in onCreate. Without it, a closed pane would keep
        // refreshing its cached pages.
        GameServices.getResourceManager().removeListener(GameEvent.EquipmentChanged,this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.EquipmentChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object param)
    {
        // Every cached page is refreshed, not just the visible one, so tabs shown later are never
        // stale.
        if (event==GameEvent.EquipmentChanged) {
            //update any of the adapters
            for (ScrollList page:pageCache.values()) {
                page.getAdapter().notifyChanged();
            }
        }
    }
}
