/*
 * Wraps an item map serialized under "item"; isEmpty treats a missing map and an empty one the
 * same.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class MissionItemBag{
  @JsonName(name = "item")
  @JsonDictionary(types = {Integer.class, Integer.class})
  public HashMap<Integer, Integer> items;

  public boolean isEmpty() {
    return this.items == null || items.isEmpty();
  }
}
