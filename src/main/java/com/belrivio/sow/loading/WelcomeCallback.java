/*
 * Runs after account creation returns. It shows a welcome toast when a user name was given, then
 * finishes the login step through the handler; the result string is only passed to the base class.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.Toast2;

class WelcomeCallback extends NetCallback<String> {
    final LoginResultHandler handler;
    final String name;

    WelcomeCallback(LoginResultHandler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void setResult(String result) {
        super.setResult(result);
        if(name != null) {
            Toast2.show(TextManager.getText("ui", "welcome", name));
        }
        handler.step.finish();
    }
}
