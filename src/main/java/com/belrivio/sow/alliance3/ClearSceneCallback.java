/*
 * On success the result is ignored and the login restart flow runs through
 * ErrorDialogs.restartLogin.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.error.ErrorDialogs;

final class ClearSceneCallback extends NetCallback<Void> {
    @Override
    public void setResult(Void result) {
        ErrorDialogs.restartLogin();
    }
}
