/*
 * Holds the item, target coordinates, caller callback and city so a teleport can run later, after
 * the player confirms losing sanctuary protection. run starts the teleport and wraps the caller's
 * callback in ProtectCityCallback, which removes the protection buff on success before passing the
 * result on.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;

final class ProtectCityRunnable implements Runnable {
    final Item item;
    final int x;
    final int y;
    final OverlayCallback<Integer> callback;
    final City playerState;

    ProtectCityRunnable(Item item, int x, int y, OverlayCallback<Integer> callback, City playerState) {
        this.item = item;
        this.x = x;
        this.y = y;
        this.callback = callback;
        this.playerState = playerState;
    }

    @Override
    public void run() {
        PlayerActions.teleportToTile(item, x, y, new ProtectCityCallback(this, callback));
    }
}
