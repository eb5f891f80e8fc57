/*
 * A loaded data record whose id is its slot in DataRegistry.
 */
package com.belrivio.sow.common.model;

public interface DataRecord extends RawDataStructure {
    int getId();
}
