package com.belrivio.sow.common.model.battle;

import java.util.HashSet;

// Keys already registered by BattleBuff constants; an enum constructor cannot use the enum's own static fields
class BuffKeyRegistry {
  /**
   * Filled as each keyed BattleBuff constant is constructed; a key already present means a
   * duplicate.
   */
  static HashSet<String> keys = new HashSet<>();
}
