/*
 * Completion handler of MainGame's loading screen: it switches to MainScreen and then shows a
 * welcome toast with the player's name.
 */
package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.widgets.Toast2;

class WelcomeRunnable implements Runnable {
    final MainGame game;

    WelcomeRunnable(MainGame game) {
        this.game = game;
    }

    public void run() {
        // Switching first means Toast2.reset already has the new stage when the toast is shown.
        game.switchScreen(new MainScreen());
        Toast2.show(TextManager.getText("ui", "welcome", new Object[]{PlayerActions.getPlayer().getName()}));
    }
}
