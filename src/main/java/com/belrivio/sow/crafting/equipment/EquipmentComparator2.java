/*
 * Orders Equipment items for the inventory list by handing each pair to Equipment.compare.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.equipment.Equipment;

import java.util.Comparator;

class EquipmentComparator2 implements Comparator
{
    final EquipmentListAdapter2 owner;

    EquipmentComparator2(EquipmentListAdapter2 adapter)
    {
        this.owner=adapter;
    }
    @Override
    public int compare(Object o1, Object o2)
    {
        // This is a raw Comparator, so passing anything that is not Equipment fails here with a
        // ClassCastException.
        return compareItems(((Equipment) o1), ((Equipment) o2));
    }

    public int compareItems(Equipment item1, Equipment item2)
    {
        return Equipment.compare(item1,item2);
    }
}
