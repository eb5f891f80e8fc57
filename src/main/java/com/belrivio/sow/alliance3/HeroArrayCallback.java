/*
 * Adds every hero returned by the server to the shared city, then sends a single hero-changed
 * event before handing the array to the delegate.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.visual.GameEvent;

final class HeroArrayCallback extends ChainedCallback<Hero[]> {
    HeroArrayCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(Hero[] heroes) {
        // An empty array adds nothing but still triggers the event.
        for (Hero h : heroes) {
            PlayerActions.city.addHero(h);
        }
        GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);

        super.onSuccess(heroes);
    }
}
