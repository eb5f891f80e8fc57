/*
 * Chained callback for renaming the player with an item. On success it consumes one of that item,
 * sets the new player name and dispatches UserNameChanged, then calls super.setResult. There is no
 * onError override, so a failure changes neither.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.visual.GameEvent;

final class UserRenameCallback extends ChainedCallback<Void> {
    final Item item;
    final String name;

    UserRenameCallback(NetCallback chain, Item item, String name) {
        super(chain);
        this.item = item;
        this.name = name;
    }

    @Override public void setResult(Void value) {
        PlayerActions.player.getInventory().consumeItem(item.getId(), 1);
        PlayerActions.player.setName(name);
        GameServices.getResourceManager().dispatch(GameEvent.UserNameChanged);

        super.setResult(value);
    }
}
