/*
 * Comparator over Integer troop ids that resolves each id through Troop.byId and orders the troops
 * with compareTroop.
 */
package com.belrivio.sow.common.model;

import java.util.Comparator;

final class TroopComparator implements Comparator {

  @Override
  public int compare(Object first, Object second) {
    return compareTroopIds((Integer)first, (Integer)second);
  }

  public int compareTroopIds(Integer first, Integer second) {
    Troop a = Troop.byId(first);
    Troop b = Troop.byId(second);
    return a.compareTroop(b);
  }

}
