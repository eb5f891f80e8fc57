/*
 * Carries Hero objects for JSON under the key heroes; the constructor copies the given collection,
 * so later changes to it don't show up.
 */
package com.belrivio.sow.common.model.analytics;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.Collection;

public class HeroesPayload {

    @JsonType(type = Hero.class)
    @JsonName(name = "heroes") private ArrayList<Hero> heroes;

    public HeroesPayload(Collection<? extends Hero> h){
        heroes = new ArrayList<>(h);
    }

}
