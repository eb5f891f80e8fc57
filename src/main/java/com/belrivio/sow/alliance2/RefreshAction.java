/*
 * One-shot scene2d action that reloads a CityEffectAdapter. act returns true, so the action
 * finishes after a single call and, in a sequence, runs only once the preceding action has
 * finished.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction extends Action {

    final CityEffectAdapter adapter;

    RefreshAction(CityEffectAdapter cityEffectAdapter) {
        this.adapter = cityEffectAdapter;
    }

    @Override
    public boolean act(float delta) {
        adapter.notifyChanged();
        return true;
    }
}
