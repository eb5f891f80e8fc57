/*
 * One-shot action that asks the list panel to refetch its marches, returning true so it completes
 * on its first frame.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction extends Action {
    final MarchListAdapter adapter;

    RefreshAction(MarchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean act(float delta) {
        adapter.panel.fetchMarches();
        return true;
    }
}
