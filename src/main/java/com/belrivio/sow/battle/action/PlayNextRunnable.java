/*
 * Runnable that has the held scene add its next battle step or show its result.
 */
package com.belrivio.sow.battle.action;

class PlayNextRunnable implements Runnable {
    final BattleScene scene;

    PlayNextRunnable(BattleScene battleScene) {
        scene = battleScene;
    }

    public void run() {
        scene.playNextStep();
    }
}
