/*
 * Replaces the chat manager's pending message list with the items a network call delivers, once
 * that call reports its result.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.chat.LinkItem;
import java.util.Collections;

class ItemListCallback extends NetCallback<LinkItem[]> {
    final ChatManager controller;

    ItemListCallback(ChatManager chatManager) {
        controller = chatManager;
    }
    @Override
    public void setResult(LinkItem[] items) {
        // Clearing first makes each result a full replacement; an empty array leaves the list
        // empty.
        controller.pendingMessages.clear();
        Collections.addAll(controller.pendingMessages, items);
    }
}
