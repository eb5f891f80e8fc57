/*
 * Finishes the login step when the server answers the token login; the returned string is ignored.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;

class MarketCallback extends NetCallback<String> {
    final LoginStep step;

    MarketCallback(LoginStep step) {
        this.step = step;
    }

    @Override
    public void setResult(String result) {
        step.finish();
    }
}
