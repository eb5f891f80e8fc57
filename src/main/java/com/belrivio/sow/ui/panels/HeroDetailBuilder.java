package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.UiNode;

public class HeroDetailBuilder {
    private HeroDetailPanel detail = new HeroDetailPanel();

    public HeroDetailBuilder setHero(Hero hero) {
        detail.hero = hero;
        return this;
    }

    /**
     * Stores canReinforce, which decides whether an empty equipment slot opens a picker.
     */
    public HeroDetailBuilder setCanEquip(boolean canReinforce) {
        detail.canReinforce = canReinforce;
        return this;
    }

    /**
     * Each call returns the same panel instance held by this builder.
     */
    public HeroDetailPanel build(UiNode parent) {
        HeroDetailPanel.attach(detail, parent);
        return detail;
    }
}
