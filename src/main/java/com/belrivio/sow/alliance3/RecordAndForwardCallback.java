/*
 * Moves the city for the item by the result and then calls onSuccess on the held callback
 * directly, with no chain base class involved.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.item.Item;

final class RecordAndForwardCallback extends NetCallback<Integer> {
    final Item member;
    final NetCallback callback;

    RecordAndForwardCallback(Item member, NetCallback callback) {
        this.member = member;
        this.callback = callback;
    }

    @Override
    public void setResult(Integer result) {
        PlayerActions.moveCity(member, result);
        callback.onSuccess(result);
    }
}
