/*
 * Sorted map from integer keys to DefenseSettings, serialized as a dictionary under the name m.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.TreeMap;

public class DefenseSettingsMap {
    @JsonDictionary(types = {Integer.class, DefenseSettings.class})
    @JsonName(name = "m")
    public TreeMap<Integer, DefenseSettings> settings;
}
