/*
 * Logs under the tag RES, one line each, the second index, the city resources computed locally
 * before the request and the ones the server returned, so the two can be compared. It changes no
 * state.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Resources;

class ResourceComparisonCallback extends NetCallback<Resources> {
    final MainScreen screen;
    final int index;
    final Resources before;

    ResourceComparisonCallback(MainScreen screen, int index, Resources before) {
        this.screen = screen;
        this.index = index;
        this.before = before;
    }

    @Override
    public void setResult(Resources after) {
        Gdx.app.log("RES", "Resource Comparison @ " + index);
        Gdx.app.log("RES", before.toString());
        Gdx.app.log("RES", after.toString());
    }
}
