/*
 * Runnable that shows the held scene's vs sprite and starts its animation, run 0.2 s into the
 * intro.
 */
package com.belrivio.sow.battle.action;

class ShowVsRunnable implements Runnable {
    final BattleScene scene;

    ShowVsRunnable(BattleScene battleScene) {
        scene = battleScene;
    }

    public void run() {
        scene.vsSprite.setVisible(true);
        scene.vsSprite.play();
    }
}
