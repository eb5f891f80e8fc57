/*
 * Closes the mail panel after the send request completes, but only when the result is Boolean
 * true; a null or false result leaves the panel open with the entered text.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class SendMailCallback extends OverlayCallback<Boolean> {
    final SendMailClickListener listener;

    SendMailCallback(final SendMailClickListener listener, final Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (this.getResult() != null && this.getResult()) {
            this.listener.panel.dismiss();
        }
    }
}
