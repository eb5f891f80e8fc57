/*
 * Runnable that advances the battle to its next step by calling playNextStep on the scene it was
 * built with.
 */
package com.belrivio.sow.battle.action;

class RefreshTask implements Runnable {
    final BattleScene scene;

    RefreshTask(BattleScene scene) {
        this.scene = scene;
    }

    @Override
    public void run () {
        scene.playNextStep();
    }
}
