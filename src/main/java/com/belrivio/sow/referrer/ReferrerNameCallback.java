/*
 * Result handler for the referral name check. It shows an alert when the name is taken and
 * rebuilds the page in either case.
 */
package com.belrivio.sow.referrer;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;

class ReferrerNameCallback extends NetCallback<Boolean> {
    final ReferrerInputListener listener;

    ReferrerNameCallback(ReferrerInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void setResult(Boolean available) {
        if (!available) {
            Dialog.alert(TextManager.getText("referrer", "name_already_used"))
                    .show(listener.page.getStage());
        }
        // Refreshes even after a rejection, so the page shows the player's stored referrer state
        // again.
        listener.page.refresh();
    }
}
