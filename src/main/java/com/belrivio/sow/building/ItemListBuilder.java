/*
 * Fills a HeroSelectList. The constructor copies the given heroes, and each setter writes one
 * field and returns the builder for chaining. build attaches the list to the content node and
 * should be called last. If setFilter was never called, build falls back to UnitFilter.ACCEPT_ALL.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.actions.UnitFilter;

import java.util.ArrayList;
import java.util.Collection;

public class ItemListBuilder {
    private HeroSelectList list = new HeroSelectList();

    public ItemListBuilder(Collection<Hero> heroes) {
        // Because the heroes are copied, later changes to the caller's collection don't reach the
        // list.
        list.heroes = new ArrayList<>(heroes);
    }

    public ItemListBuilder setListener(GameEventListener listener) {
        list.eventSink = listener;
        return this;
    }

    public ItemListBuilder setFilter(UnitFilter filter) {
        list.selectionRule = filter;
        return this;
    }

    public ItemListBuilder enableCollapse() {
        list.hasGachaShortcut = true;
        return this;
    }

    public ItemListBuilder setDefaultSize() {
        return setSize(1, 1);
    }

    public ItemListBuilder setSize(int min, int max) {
        list.minSelect = min;
        list.maxSelect = max;
        return this;
    }

    public ItemListBuilder enableScroll() {
        list.keepSelection = true;
        return this;
    }

    public HeroSelectList build(UiNode content) {
        if (list.selectionRule == null) list.selectionRule = UnitFilter.ACCEPT_ALL;
        return list.setParent(content);
    }
}
