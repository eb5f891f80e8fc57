/*
 * A scrolling list of the marches heading toward a wonder. load stores the tile and content, then
 * rebuilds: this installs a fresh countdown action, ticking once per second, and a new list
 * adapter before configuring the list with the arrival listener. onStart requests the incoming
 * marches, and MarchRequestCallback fills the adapter with the result.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

/**
 * Lists the marches heading to a wonder.
 */
public class WonderMarchPanel extends ScrollList {
    /**
     * Set while a march request is in flight. fetchMarches returns early until the callback's
     * onComplete clears it.
     */
    boolean loading;

    private Wonder wonder;
    private Tile march;
    private int wonderId;

    UiNode content2;

    MarchCountdownAction countdown;
    MarchListAdapter adapter2;

    private GameEventListener arrivalListener = new MarchArrivalListener(this);

    public WonderMarchPanel load(Tile march, UiNode content) {
        this.march = march;
        this.wonder = march.getOrCreateWonder();
        this.content2 = content;

        wonderId = march.getMetaId();
        rebuild();
        return this;
    }

    private void rebuild() {
        // Each rebuild adds a new countdown action and replaces the adapter. Both refer back to
        // this panel through countdown and adapter2.
        addAction(countdown = new MarchCountdownAction(this));
        setAdapter(adapter2 = new MarchListAdapter(this));
        configure(content2, arrivalListener);
    }

    final void fetchMarches() {
        if(loading) return;
        loading = true;

        GameServices.getNetworkClient().getIncomingMarches(wonderId, new MarchRequestCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchMarches();
    }
}
