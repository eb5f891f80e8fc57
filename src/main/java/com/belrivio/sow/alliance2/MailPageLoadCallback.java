package com.belrivio.sow.alliance2;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mail.Mail;

class MailPageLoadCallback extends NetCallback<Mail[]> {
    final MailListAdapter adapter;

    MailPageLoadCallback(MailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setResult(Mail[] mails) {
        super.setResult(mails);
        // An empty page stops paging for this adapter until notifyChanged resets hasMore.
        adapter.hasMore = mails.length > 0;
    }
}
