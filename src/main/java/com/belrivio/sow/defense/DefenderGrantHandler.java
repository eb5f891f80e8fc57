/*
 * Lets the user pick a hero for one defender slot of the strategy page. A tap pushes a hero
 * selection page whose filter and listener both point back to this handler. When a HERO_SELECTED
 * event arrives, the chosen hero is stored at heroIndex and the page is rebuilt.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.HeroSelectBuilder;
import com.belrivio.sow.ui.panels.HeroSelectScreen;

/**
 * Display a commander selection panel that allows user to choose a commander for the slot.
 */
class DefenderGrantHandler extends TapGestureListener implements GameEventListener {
    private int heroIndex;
    final DefenseStrategyPage screen;

    public DefenderGrantHandler(DefenseStrategyPage screen, int heroIndex) {
        this.screen = screen;
        this.heroIndex = heroIndex;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The selection page reports back through onEvent because this handler is its listener.
        // HeroFilter reads this handler's page, so it only admits idle heroes that are not already
        // in the defenders list.
        HeroSelectScreen heroSelect = new HeroSelectBuilder().setShowGold(false).setShowCoin(false)
            .setButtonText(TextManager.getText("ui", "wall.grantDefender")).setFilter(new HeroFilter(this)).setListener(this).build(screen.page);
        screen.getLifecycle().pushPage(heroSelect);
    }

    @Override
    public void onEvent(GameEvent event) {
        // Any other event type is ignored.
        if (event.getType() == GameEventType.HERO_SELECTED) {
            Hero h = (Hero) event.getPayload();
            screen.setDefender(heroIndex, h);
            screen.rebuild();
        }
    }
}
