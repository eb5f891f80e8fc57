/*
 * Orders equipment for the hero equipment list by casting both raw Object arguments to Equipment
 * and delegating to Equipment.compare.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.equipment.Equipment;

import java.util.Comparator;

class EquipmentComparator implements Comparator {

    final HeroEquipmentPanel panel;

    @Override
    public int compare(Object o1, Object o2) {
        // Because the Comparator is raw, a non-Equipment argument fails here with a
        // ClassCastException.
        Equipment lhs = (Equipment) o1;
        Equipment rhs = (Equipment) o2;
        return compareEquipment(lhs, rhs);
    }

    public int compareEquipment(Equipment lhs, Equipment rhs) {
        return Equipment.compare(lhs, rhs);
    }

    EquipmentComparator(HeroEquipmentPanel panel) {
        this.panel = panel;
    }
}
