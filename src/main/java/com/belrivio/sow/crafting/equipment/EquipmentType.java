/*
 * Lists the equipment categories the forge offers, each a pair of equipment slot and troop type,
 * and maps a recipe to its category. Helmet, armor and boots use TroopType.ALL and match any
 * troop. Weapons and accessories have one constant per troop type. A constant's name also yields
 * its title text key, and its slot supplies the icon.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.TroopType;
import com.belrivio.sow.common.i18n.TextManager;

enum EquipmentType {

    HELMET(TroopType.ALL, EquipmentSlot.HELMET),
    ARMOR(TroopType.ALL, EquipmentSlot.ARMOR),
    BOOTS(TroopType.ALL, EquipmentSlot.GREAVE),
    WEAPON_MELEE(TroopType.MELEE, EquipmentSlot.WEAPON),
    WEAPON_RIDER(TroopType.RIDER, EquipmentSlot.WEAPON),
    WEAPON_RANGED(TroopType.RANGED, EquipmentSlot.WEAPON),
    WEAPON_SIEGE(TroopType.SIEGE, EquipmentSlot.WEAPON),
    WEAPON_SUPPLY(TroopType.SUPPLY, EquipmentSlot.WEAPON),
    ACCESSORY_MELEE(TroopType.MELEE, EquipmentSlot.ACCESSORY),
    ACCESSORY_RIDER(TroopType.RIDER, EquipmentSlot.ACCESSORY),
    ACCESSORY_RANGED(TroopType.RANGED, EquipmentSlot.ACCESSORY),
    ACCESSORY_SIEGE(TroopType.SIEGE, EquipmentSlot.ACCESSORY),
    ACCESSORY_SUPPLY(TroopType.SUPPLY, EquipmentSlot.ACCESSORY);


    private TroopType troopType;
    private EquipmentSlot slot;

    /**
     * Returns the first constant, in declaration order, whose slot equals the recipe's and whose
     * troop type is ALL or equals the recipe's hero-type constraint. For example, a WEAPON recipe
     * for RANGED yields WEAPON_RANGED. If nothing matches, it throws GameException.
     */
    public static EquipmentType forItem(EquipmentRecipe recipe) {
        EquipmentSlot slot = recipe.getSlot();
        TroopType troopType = recipe.getHeroTypeConstraint();
        for (EquipmentType type : values()) {
            if (type.slot == slot && (type.troopType == TroopType.ALL || type.troopType == troopType)) {
                return type;
            }
        }
        throw new GameException("unexpected slot and troop type");
    }

    EquipmentType(TroopType troopType, EquipmentSlot slot) {
        this.troopType = troopType;
        this.slot = slot;
    }

    public TroopType getTroopType() {
        return troopType;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public String getTitle() {
        // The key is built from the name: WEAPON_MELEE becomes
        // forge.equipment.recipe.list.weapon.melee.
        return TextManager.getText("ui", String.format("forge.equipment.recipe.list.%s"
                , this.name().toLowerCase().replace('_', '.')
        ));
    }

    public String getIconPath() {
        return this.slot.getIconPath();
    }
}
