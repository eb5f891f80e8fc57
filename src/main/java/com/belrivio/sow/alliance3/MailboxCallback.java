/*
 * Replaces the manager's mailbox with the server's entries and rebuilds the notice list; a null
 * response keeps the old mailbox.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.rule.TimedEntries;

final class MailboxCallback extends NetCallback<TimedEntries> {

    @Override
    public void onSuccess(TimedEntries entries) {
        super.onSuccess(entries);

        if (entries != null) {
            MailManager.mailbox = entries;
            MailManager.refreshNotices();
        }
    }
}
