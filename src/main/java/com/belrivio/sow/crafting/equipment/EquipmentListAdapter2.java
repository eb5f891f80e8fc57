/*
 * Feeds the inventory ScrollList. It sorts the player's equipment, optionally keeps only one slot,
 * and splits the result into rows of four. It builds each row's layout of cells and attaches a tap
 * listener to every real item in a bound row. It reloads from the player model whenever it is
 * notified of a change.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.gameplay.BoundedList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;

class EquipmentListAdapter2 extends ObjectList<BoundedList<Equipment>>
{
    final EquipmentInventoryPage page;
    /**
     * One entry per list row, and getCount and getItem read from it directly.
     */
    private ArrayList<BoundedList<Equipment>> pages =new ArrayList<BoundedList<Equipment>>();
    /**
     * Null for the "all" tab, which keeps every item. Otherwise only equipment whose type slot
     * equals this value is kept.
     */
    private EquipmentSlot slotType;

    public EquipmentListAdapter2(EquipmentInventoryPage equipmentInventoryPage)
    {
        this.page=equipmentInventoryPage;
    }

    public EquipmentListAdapter2(EquipmentInventoryPage equipmentInventoryPage, EquipmentSlot type)
    {
        this(equipmentInventoryPage);
        this.slotType=type;
    }

    @Override
    public void notifyChanged()
    {
        // The rows are rebuilt before the superclass is notified, so the refresh sees the new
        // count and contents.
        loadItems();
        super.notifyChanged();
    }
    public void loadItems()
    {
        pages.clear();
        // With a null or empty equipment collection there are zero rows, because pages was cleared
        // just above.
        if (page.model.getInventory().getEquipments()==null || page.model.getInventory().getEquipments().size()==0) {
            return; //no equipment
        }
        else {
            ArrayList<Equipment> sorted=new ArrayList<Equipment>();
            sorted.addAll(page.model.getInventory().getEquipments());
            Collections.sort(sorted,new EquipmentComparator2(this));
            // This local shadows the page field while the loop runs. The 4 sets how many cells
            // each row holds.
            BoundedList<Equipment> page=new BoundedList<Equipment>(4);
            for (Equipment eq:sorted) {
                if (slotType!=null && eq.getType().getSlot()!=slotType) {
                    continue;
                }
                // A false return from add starts a new row that begins with this item. With nine
                // matching items the rows come out as 4, 4 and 1.
                if (!page.add(eq)) {
                    //add the current page
                    pages.add(page);
                    //initialize new page
                    page=new BoundedList<Equipment>(4);
                    page.add(eq);
                }
            }
            // The last, partly filled row is always added, so a slot filter that matches nothing
            // still gives one row of empty cells.
            pages.add(page);
        }
    }

    @Override
    public UiNode createRow(int pageIndex, BoundedList<Equipment> items)
    {
        UiNode template=UiHelper.getGroup("ui/forge/equipmentInventoryListItem.json");
        // The first cell sits at x 55, and each next cell starts after the previous cell's width
        // plus a 27 gap. With 100-wide cells the positions are 55, 182, 309 and 436.
        float x=55;
        for (Equipment item:items.padToCapacity()) {
            ContainerElement group=UiHelper.getGroup("ui/equipment/selectableEquipmentItem.json");
            if (item==null) {
                //show the empty slot, hide the equipment view
                group.findChild("empty").visible=true;
                group.findChild("exists").visible=false;
            }else {
                // bindActor later looks up this exact name to attach the tap listener, so both
                // places must use the same format.
                group.name = String.format("equipment#%d", item.getId());
                EquipmentViews.bindEquipmentDetails(group, item);
            }
            group.x =x;
            template.addChild(group);
            x+=group.width+27;
        }
        return template;
    }

    @Override
    public void bindActor(int index, Actor actor)
    {
        super.bindActor(index,actor);
        Group group=(Group) actor;
        for (Equipment item:getItem(index).padToCapacity()) {
            // Padding nulls come after the real items, so the first null means the rest of the row
            // is empty.
            if (item==null) break;
            //bind an EquipmentItemListener2 to each button
            group.findActor(String.format("equipment#%d",item.getId())).addListener(new EquipmentItemListener2(this,item));
        }
    }

    @Override
    public BoundedList<Equipment> getItem(int index)
    {
        return pages.get(index);
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }
}
