/*
 * Plays the item sound effect, if sound effects are enabled, when the hero detail dialog runs it.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

class ShowItemRunnable implements Runnable {
    final HeroDetailDialog dialog;

    ShowItemRunnable(final HeroDetailDialog d) {
        dialog = d;
    }

    @Override
    public void run() {
        SoundManager.playSfxIfEnabled(SoundCue.ITEM);
    }
}
