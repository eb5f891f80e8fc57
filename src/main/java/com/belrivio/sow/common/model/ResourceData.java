/*
 * Plain resource amounts loaded from data; toResources copies gold and the four resources into a
 * new Resources object and leaves the items out.
 */
package com.belrivio.sow.common.model;

import java.util.HashMap;

public class ResourceData implements RawDataStructure {
    public int gold;

    public int food;

    public int wood;

    public int stone;

    public int ore;

    public HashMap<Integer, Integer> item;

    public Resources toResources() {
        Resources resources = new Resources();

        resources.gold = this.gold;
        resources.food = this.food;
        resources.wood = this.wood;
        resources.stone = this.stone;
        resources.ore = this.ore;
        return resources;
    }
}
