/*
 * Fluent builder that fills the one HeroDetailScreen created with it; build hands the parent to
 * setState and returns that same instance.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.UiNode;

public class HeroDetailBuilder {
    private HeroDetailScreen detail = new HeroDetailScreen();

    public HeroDetailBuilder setHero(Hero hero) {
        detail.hero = hero;
        return this;
    }

    /**
     * Writes canReinforce, which HeroSlotClickListener checks before offering equipment for an
     * empty slot.
     */
    public HeroDetailBuilder setCanEquip(boolean canReinforce) {
        detail.canReinforce = canReinforce;
        return this;
    }

    public HeroDetailScreen build(UiNode parent) {
        detail.setState(parent);
        return detail;
    }
}
