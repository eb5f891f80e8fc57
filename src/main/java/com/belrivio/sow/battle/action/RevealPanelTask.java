/*
 * Runnable that rewinds the scene's turnEffect animation to its start, plays it and makes it
 * visible.
 */
package com.belrivio.sow.battle.action;

class RevealPanelTask implements Runnable {
    final BattleScene scene;

    RevealPanelTask(BattleScene scene) {
        this.scene = scene;
    }

    @Override public void run() {
        scene.turnEffect.resetStateTime();
        scene.turnEffect.play();
        scene.turnEffect.setVisible(true);
    }
}
