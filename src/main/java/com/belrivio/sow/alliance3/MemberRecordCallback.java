/*
 * Moves the city for the held item using the server's integer result, then forwards the result
 * down the chain.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.item.Item;

final class MemberRecordCallback extends ChainedCallback<Integer> {
    final Item member;

    MemberRecordCallback(NetCallback callback, Item member) {
        super(callback);
        this.member = member;
    }

    @Override
    public void setResult(Integer result) {
        // The move runs first, so the chained callback runs only after it.
        PlayerActions.moveCity(member, result);
        super.setResult(result);
    }
}
