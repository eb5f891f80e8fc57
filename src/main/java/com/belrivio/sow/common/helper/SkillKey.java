/*
 * Maps effect names to skill text and image keys loaded once from data/skillKey.json in a static
 * block. fromEffect returns null for an unknown effect.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

public class SkillKey implements RawDataStructure {
    private static HashMap<String, SkillKey> enumKeyMap = new HashMap<>();

    static {
        // setup map for text keys
        for(SkillEffectKey key : CommonUtils.loadJson(
                SkillEffectKey[].class, "data/skillKey.json")) {
            // A later entry with the same effect replaces the earlier one.
            enumKeyMap.put(key.effect, key);
        }
    }

    public String textKey;
    public String imageKey;

    public static SkillKey fromEffect(String effect){
        return enumKeyMap.get(effect);
    }

}
