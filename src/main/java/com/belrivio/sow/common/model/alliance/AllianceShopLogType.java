/*
 * Shop log kinds are stored by ordinal, so reordering or inserting constants changes what saved
 * codes mean; fromCode throws for any code outside 0 to 1.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.i18n.TextManager;

public enum AllianceShopLogType {
  PROCURE,
  PURCHASE;

  public static AllianceShopLogType fromCode(int code) {
    return AllianceShopLogType.values()[code];
  }

  public int getCode() { return ordinal(); }

  public String getLabel() {
    return TextManager.getText("enum", String.format("AllianceShopLogType.%s.name", name()));
  }
}
