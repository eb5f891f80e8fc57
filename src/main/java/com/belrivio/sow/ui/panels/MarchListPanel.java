/*
 * Scrolling watchtower list of marches heading for a city. setup stores the city and host
 * container and builds the list; onStart requests the marches through MarchListLoader, which fills
 * marches and calls rebuild. refreshing guards against overlapping requests, including those sent
 * by row countdowns. onEvent opens a MarchDetailView for the event's march, using its flags as the
 * reveal level.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;

public class MarchListPanel extends ScrollList implements GameEventListener {
    City model;
    boolean refreshing;
    private UiNode parentContainer;
    /**
     * Shared with the adapter and the loader and refilled in place, never replaced.
     */
    ArrayList<March> marches = new ArrayList<>();

    public MarchListPanel setup(City city, UiNode container) {
        this.model = city;
        this.parentContainer = container;
        rebuild();
        return this;
    }

    /**
     * The first call creates the adapter and configures the list in parentContainer, so setup must
     * have stored it; later calls only signal changed data.
     */
    final void rebuild() {
        if (getAdapter() == null) {
            setAdapter(new MarchListAdapter(this));
            super.configure(parentContainer, this);
        } else {
            onDataChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchMarches();
    }

    // Requests the march list unless a request is already running
    final void fetchMarches() {
        if (!refreshing) {
            // Set before the request and cleared only in the loader's onComplete, so calls made
            // meanwhile do nothing.
            refreshing = true;
            PlayerActions.fetchWatchtowerMarches(new MarchListLoader(this, getStage()));
        }
    }

    @Override
    public void onEvent(GameEvent event) {
        // The payload is cast to March, and marches in the INVALID state open nothing.
        March march = (March) event.getPayload();
        if (march.getState() != MarchType.INVALID) {
            MarchDetailView marchDetailView = new MarchDetailView();
            marchDetailView.bind(march, march.getFlags(), parentContainer);
            getLifecycle().pushPage(marchDetailView);
        }
    }
}
