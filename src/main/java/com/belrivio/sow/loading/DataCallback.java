/*
 * Receives the login-reward list for one year-month index. When the list is not null, it fills a
 * LoginRewardDialog with it and shows the dialog on the main screen.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.TechRef;
import com.belrivio.sow.ui.dialog.LoginRewardDialog;

class DataCallback extends NetCallback<TechRef[]> {
    final MainScreen screen;
    final int index;

    DataCallback(MainScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void setResult(TechRef[] result) {
        if (result != null) {
            LoginRewardDialog dialog = new LoginRewardDialog();
            dialog.show(index, result);
            dialog.show(screen);
        }
    }
}
