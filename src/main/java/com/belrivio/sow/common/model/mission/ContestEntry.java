/*
 * Carries a player's contest data as one serialized bundle: city, request and general point maps
 * from integer to integer, the Contest itself under "ms", and a troop count.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class ContestEntry {
  @JsonDictionary(types={Integer.class, Integer.class})
  @JsonName(name = "c_rw")
  public HashMap<Integer, Integer> cityPoints;
  @JsonDictionary(types={Integer.class, Integer.class})
  @JsonName(name = "r_rw")
  public HashMap<Integer, Integer> requestPoints;
  @JsonDictionary(types={Integer.class, Integer.class})
  @JsonName(name = "p")
  public HashMap<Integer, Integer> points;
  @JsonName(name = "ms")
  public Contest mission;
  @JsonName(name = "tp")
  public int troops;
}
