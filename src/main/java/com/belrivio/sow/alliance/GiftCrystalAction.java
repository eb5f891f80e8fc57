/*
 * A per-frame action on AllianceGiftPage that rewrites the crystal label from the player's current
 * crystal count.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Action;

class GiftCrystalAction extends Action {
    final AllianceGiftPage page;

    GiftCrystalAction(AllianceGiftPage page) {
        this.page = page;
    }

    @Override
    public boolean act(float delta) {
        page.crystalLabel.setKeyed2("ui", "owned.crystal.with.max", page.player.getInventory().getCrystals(), 2000);
        // Returning false keeps the action attached, so it runs on every frame until it is
        // removed.
        return false;
    }
}
