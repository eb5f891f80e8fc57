/*
 * Runnable that makes the held scene's turn group visible during the turn banner.
 */
package com.belrivio.sow.battle.action;

class ShowTurnRunnable implements Runnable {
    final BattleScene scene;

    ShowTurnRunnable(BattleScene battleScene) {
        scene = battleScene;
    }

    public void run() {
        scene.turnGroup.setVisible(true);
    }
}
