/*
 * Map from integer keys to troop counts, serialized as a dictionary under the name m.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class TroopCountMap {
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "m")
    public HashMap<Integer, Integer> counts;
}
