/*
 * Scroll list of per-resource sliders. Each configure variant funnels into
 * createPanelWithStatsAndResources, which stores the city stats, the selection and the listener
 * before installing a ResourceSliderItemFactory and running the base configure.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

public class ResourceSelectDialog extends ScrollList {

    City cityStats;
    Resources resources;

    GameEventListener context;

    @Override
    public ScrollList configure(UiNode f, GameEventListener listener) {
        // Null city stats let every slider reach its top level, because maxLevel then assumes a
        // stock of 1000000.
        return createPanelWithStats(null, f, listener);
    }

    public ScrollList createPanelWithStats(City cityStats, UiNode f, GameEventListener listener) {
        return createPanelWithStatsAndResources(cityStats, new Resources(), f, listener);
    }

    public ScrollList createPanelWithStatsAndResources(City cityStats, Resources selectedResources,
                                              UiNode f, GameEventListener listener) {
        this.cityStats = cityStats;
        // The given Resources object is kept by reference, and the sliders write their choices
        // into it.
        this.resources = selectedResources == null ? new Resources() : selectedResources;
        this.context = listener;
        setAdapter(new ResourceSliderItemFactory(this));
        return super.configure(f, listener);
    }

}
