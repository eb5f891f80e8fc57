/*
 * Fluent builder for a HeroSelectScreen: the setters write the screen's package fields, and build
 * runs init, which fetches the city and at once builds the view and list from those fields.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.actions.UnitFilter;

public class HeroSelectBuilder {
    private HeroSelectScreen screen = new HeroSelectScreen();

    public HeroSelectBuilder setShowGold(boolean visible) {
        screen.showGold = visible;
        return this;
    }

    public HeroSelectBuilder setShowCoin(boolean visible) {
        screen.showCoin = visible;
        return this;
    }

    public HeroSelectBuilder setButtonText(String text) {
        screen.buttonText = text;
        return this;
    }

    public HeroSelectBuilder setListener(GameEventListener listener) {
        screen.listener = listener;
        return this;
    }

    public HeroSelectBuilder setFilter(UnitFilter filter) {
        screen.heroFilter = filter;
        return this;
    }

    /**
     * Call this after every setter; later changes are not picked up until the screen refreshes.
     */
    public HeroSelectScreen build(UiNode skin) {
        screen.init(skin);
        return screen;
    }
}
