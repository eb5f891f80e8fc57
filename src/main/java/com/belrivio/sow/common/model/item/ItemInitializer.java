/*
 * Binds the well-known static Item fields to fixed item ids once item data has been loaded. Each
 * lookup also checks the item's expected effect, so data that assigns the wrong effect to one of
 * these ids fails with a GameException. After that it rebuilds the item catalog and the ingredient
 * registry from the loaded items. It returns an empty array because it contributes no records of
 * its own.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;

final class ItemInitializer implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        // getItem goes through DataRegistry, so these lookups need the item records to be
        // registered before this provider runs.
        Item.ITEM_BEGINNER_PROTECTION = Item.getItemOfEffect(12007, ItemEffect.PROTECT_CITY);
        Item.ITEM_FIRST_DEFEATED_PROTECTION = Item.getItemOfEffect(12008, ItemEffect.PROTECT_CITY);
        Item.ITEM_CASH_GACHA = Item.getItemOfEffect(16024, ItemEffect.HERO_CASH_GACHA);
        Item.ITEM_CRYSTAL_GACHA = Item.getItemOfEffect(16025, ItemEffect.HERO_SOCIAL_GACHA);
        Item.ITEM_SILVER_BOX_OPEN_KEY = Item.getItemOfEffect(13002, ItemEffect.ITEM_CASH_GACHA);
        Item.ITEM_BRONZE_BOX_OPEN_KEY = Item.getItemOfEffect(13004, ItemEffect.ITEM_SOCIAL_GACHA);
        Item.ITEM_TELEPORT_TARGET_CASH = Item.getItemOfEffect(13017, ItemEffect.TELEPORT_TARGET);
        Item.ITEM_TELEPORT_RANDOM_CASH = Item.getItemOfEffect(13016, ItemEffect.TELEPORT_RANDOM);
        Item.ITEM_TELEPORT_RANDOM_CRYSTAL = Item.getItemOfEffect(17004, ItemEffect.TELEPORT_RANDOM);
        Item.ITEM_TELEPORT_KINGDOM = Item.getItemOfEffect(16019, ItemEffect.TELEPORT_KINGDOM);
        Item.ITEM_CHANGE_USER_NAME = Item.getItemOfEffect(13006, ItemEffect.USERNAME_CHANGE);
        Item.ITEM_CHANGE_CITY_NAME = Item.getItemOfEffect(13005, ItemEffect.CITYNAME_CHANGE);
        Item.ITEM_RESET_LORD_SKILL = Item.getItemOfEffect(14356, ItemEffect.RESET_LORD_SKILL);

        // Both rebuilds run after the references are set, using the freshly loaded items.
        Item.store.rebuild();
        Item.equipmentHelper.rebuild();
        return new DataRecord[0];
    }
}
