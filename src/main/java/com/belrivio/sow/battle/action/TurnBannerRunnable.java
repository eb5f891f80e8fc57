/*
 * Runnable that starts the held scene's turn banner once the vs intro has waited out.
 */
package com.belrivio.sow.battle.action;

class TurnBannerRunnable implements Runnable {
    final BattleScene scene;

    TurnBannerRunnable(BattleScene battleScene) {
        scene = battleScene;
    }

    public void run() {
        scene.showTurnBanner();
    }
}
