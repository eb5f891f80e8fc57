/*
 * Skill key entry that also carries its effect name.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.model.RawDataStructure;

public class SkillEffectKey extends SkillKey implements RawDataStructure {
    /**
     * Effect type name
     */
    public String effect;
}
