/*
 * Replaces a group of heroes in the city with the one hero the server returns. The primary hero
 * and every hero in the other set are removed, the returned hero is added, and the change event
 * carries that new hero.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.visual.GameEvent;

import java.util.Set;

final class HeroReplaceCallback extends ChainedCallback<Hero> {
    final Hero hero;
    final Set otherHeroes;

    HeroReplaceCallback(NetCallback delegate, Hero hero, Set others) {
        super(delegate);
        this.hero = hero;
        this.otherHeroes = others;
    }

    @Override
    public void onSuccess(Hero response) {
        // merge heroes
        PlayerActions.city.removeHero(hero);
        for (Hero otherHero : (Set<Hero>) otherHeroes) {
            PlayerActions.city.removeHero(otherHero);
        }
        PlayerActions.city.addHero(response);
        GameServices.getResourceManager().dispatch(GameEvent.HeroChanged, response);

        super.onSuccess(response);
    }
}
