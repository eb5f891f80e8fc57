package com.belrivio.sow;

import com.belrivio.sow.loading.ScreenStage;

/**
 * ServerGame's only stage. It holds what startSession places on it (the gacha dialog) and has no
 * show, hide or resume work of its own.
 */
class ServerGameStage extends ScreenStage {
    final ServerGame game;

    ServerGameStage(ServerGame game) {
        this.game = game;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onResume() {
    }
}
