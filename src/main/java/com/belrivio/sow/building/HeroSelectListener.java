/*
 * Tap handler for one hero tile's select button. It reports HERO_SELECTED when the tapped button
 * is checked and HERO_UNSELECTED otherwise, passing the hero's id and the hero to the owning
 * list's event sink.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class HeroSelectListener extends TapGestureListener {
    final HeroSelectList owner;
    final Hero hero;

    HeroSelectListener(HeroSelectList selectList, Hero selectedHero) {
        owner = selectList;
        hero = selectedHero;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Button b = (Button) event.getTarget();
        if (b.isChecked())
            GameEvent.dispatch(owner.eventSink, GameEventType.HERO_SELECTED, hero.getId(), hero);
        else
            GameEvent.dispatch(owner.eventSink, GameEventType.HERO_UNSELECTED, hero.getId(), hero);

    }
}
