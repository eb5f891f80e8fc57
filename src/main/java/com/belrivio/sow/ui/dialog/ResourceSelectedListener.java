/*
 * Stores the resources chosen in the support dialog so that the request button can send them.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;

class ResourceSelectedListener implements GameEventListener {
    final SupportDialog owner;

    ResourceSelectedListener(SupportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType() == GameEventType.RESOURCE_SELECTED) {
            // Only RESOURCE_SELECTED updates the value and other event types are ignored. The
            // payload must be a Resources instance.
            owner.player = (Resources) event.getPayload();
        }
    }
}
