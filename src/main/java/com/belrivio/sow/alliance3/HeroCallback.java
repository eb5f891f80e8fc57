/*
 * Adds the single hero returned by the server to the shared city and raises a hero-changed event
 * before passing the hero to the delegate.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.visual.GameEvent;

final class HeroCallback extends ChainedCallback<Hero> {
    HeroCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(Hero hero) {
        PlayerActions.city.addHero(hero);
        GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);

        super.onSuccess(hero);
    }
}
