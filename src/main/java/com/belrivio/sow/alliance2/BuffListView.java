/*
 * Scrolling list of city effects that redraws when the city's buffs change. init installs a
 * CityEffectAdapter and the row template. onCreate registers this view with the resource manager
 * for CityBuffChanged and onClose removes it, so the registration lasts from creation to close.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

class BuffListView extends ScrollList implements GameEventListener {

    final BuffListPanel panel;

    BuffListView(BuffListPanel panel) {
        this.panel = panel;
    }

    public BuffListView init(City city, UiNode template) {
        setAdapter(new CityEffectAdapter(panel, city));
        setTemplate(template);
        return this;
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.CityBuffChanged, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.CityBuffChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        // The type check keeps any other event delivered to this listener from triggering a
        // redraw.
        if (event == GameEvent.CityBuffChanged)
            onDataChanged();
    }
}
