/*
 * Runnable that writes a text, fixed at construction, into the scene's turnLabel when it runs.
 */
package com.belrivio.sow.battle.action;

class SetTextTask implements Runnable {
    final BattleScene scene;
    final String text;

    SetTextTask(BattleScene scene, String text) {
        this.scene = scene;
        this.text = text;
    }

    @Override
    public void run() {
        scene.turnLabel.setText(text);
    }
}
