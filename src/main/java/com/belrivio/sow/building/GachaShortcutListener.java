/*
 * Tap handler for the gacha shortcut tile in a HeroSelectList, reporting GACHA_SHORTCUT_SELECTED
 * with value 0 to the list's event sink.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class GachaShortcutListener extends TapGestureListener {
    final HeroSelectList owner;

    GachaShortcutListener(HeroSelectList selectList) {
        owner = selectList;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        GameEvent.dispatch(owner.eventSink, GameEventType.GACHA_SHORTCUT_SELECTED, 0);
    }
}
