/*
 * Checks the terms before finishing. If the player's preferences show accepted terms, the step
 * finishes at once. Otherwise it shows a TermsDialog on the loading screen.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.ui.dialog.TermsDialog;

class FinishStep extends Task {
    final LoadingScreen loadingScreen;

    FinishStep(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        if(PlayerActions.getPlayer().getPreferences().hasAcceptedTerms()) {
            finish();
        } else {
            TermsDialog termsDialog = new TermsDialog();
            // Finishing is left to this runnable, so the step stays open until the dialog runs it.
            termsDialog.showTerms(new FinishRunnable(this));
            termsDialog.show(loadingScreen);
        }
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.finish");
    }
}
