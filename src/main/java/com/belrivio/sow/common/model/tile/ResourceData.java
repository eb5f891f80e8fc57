package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.Resources;

/**
 * Per-definition resource values. mining is units per hour and ResourceGathering divides by it, so
 * resource tiles need it non-zero.
 */
public class ResourceData implements RawDataStructure {
    /** Resource type. */
    public ResourceType resourceType;

    /** Mining speed per hour. */
    public int mining;

    /** Amount to mine. */
    public int amount;

    /** Mining cool down. */
    public int cooldown;

    /**
     * @return Yields as a resource stack.
     */
    public Resources toResourceStack() {
        return Resources.of(resourceType, amount);
    }
}
