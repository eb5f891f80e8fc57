/*
 * Stores the server's unread mail counts and announces the change.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.visual.GameEvent;

final class MailCountsCallback extends NetCallback<int[]> {

    @Override
    public void onSuccess(int[] counts) {
        // counts[i] is stored under the i-th declared category, so the server must send the counts
        // in enum declaration order.
        for (int i = 0; i < counts.length; i++) {
            MailManager.unreadCounts.put(MailCategory.values()[i], counts[i]);
        }
        GameServices.getResourceManager().dispatch(GameEvent.UnreadMailCountChanged);
    }
}
