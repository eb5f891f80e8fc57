/*
 * Loading step that fetches rankings through PlayerActions; its label uses the same text key as
 * ProfileStep.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.error.Task;

class UserStep extends Task {
    @Override
    public void run() {
        PlayerActions.fetchRankings(new UserCallback(this));
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.getUser");
    }
}
