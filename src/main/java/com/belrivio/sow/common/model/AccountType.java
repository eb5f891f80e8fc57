package com.belrivio.sow.common.model;

import com.belrivio.sow.common.i18n.TextManager;

/**
 * The type of the account.
 *
 */
public enum AccountType  {
  GUEST, GALDANO;

  /**
   * The index is the ordinal, so reordering constants changes the mapping; an out-of-range index
   * throws.
   */
  public static AccountType fromIndex(int i) {
    return values()[i];
  }

  public int index() {
    return ordinal();
  }

  /**
   * returns the label of the account type.
   * @return the label
   */
  public String label() {
    return TextManager.getText("enum", String.format("AccountType.%s.name",name()));
  }
}
