/*
 * Pairs a type id with an amount; DataRegistry's id checks decide whether the id resolves through
 * HeroData or Item.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.util.JsonName;

public class TechRef {
  @JsonName(name = "r") public int typeId;
  @JsonName(name = "c") public int amount;

  public boolean isUnitType() {
    return DataRegistry.isFieldId(typeId);
  }

  public boolean isBuildingType() {
    return DataRegistry.isItemId(typeId);
  }

  /**
   * Returns an image path, taken from HeroData for field ids and from Item otherwise.
   */
  public String displayName() {
    return isUnitType()
        ? HeroData.findById(typeId).getImagePath()
        : Item.getItem(typeId).getImagePath();
  }
}
