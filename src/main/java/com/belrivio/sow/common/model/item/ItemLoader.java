/*
 * Reads the item definitions from data/item.json into Item.items and sorts them by id. It then
 * rekeys each item's town buffs from skill names to HeroSkill values and returns the items as
 * records for DataRegistry.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ItemLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        Item.items = CommonUtils.loadJson(Item[].class, "data/item.json");
        CommonUtils.sortById(Item.items);
        for(Item item : Item.items)
        {
            if(item.townBuffs != null)
            {
                // the JSON keys arrive as strings; convert them to enum keys
                HashMap buffs = new HashMap<>();
                Iterator iterator = item.townBuffs.entrySet().iterator();
                while(iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Enum.valueOf throws IllegalArgumentException for a name that is not a
                    // HeroSkill, so one unknown skill name fails the whole load.
                    buffs.put(Enum.valueOf(HeroSkill.class, (String) entry.getKey()), entry.getValue());
                }
                item.townBuffs = buffs;
            }
        }
        return Item.items;
    }
}
