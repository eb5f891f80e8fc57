/*
 * Confirm action for RemoveReportsListener that asks MailManager to clear the REPORT category when
 * run.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.common.model.mail.MailCategory;

class RemoveReportsRunnable implements Runnable {

    final RemoveReportsListener listener;

    RemoveReportsRunnable(RemoveReportsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MailManager.clearCategory(MailCategory.REPORT);
    }
}
