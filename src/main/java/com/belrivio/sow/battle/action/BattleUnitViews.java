/*
 * Plain holder for one battle unit's hero and troop groups and images, plus the numeric display
 * state kept beside them; it has no behavior of its own.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.common.model.battle.CombatStats;

class BattleUnitViews {
    public Group heroGroup;
    public Image heroImage;
    public Group troopGroup;
    public Image troopImage;

    public int slotCount;
    public int typeIndex;
    public int troopCount;
    public float hpRatio;
    public CombatStats unitData;
    public float alpha;
    public int tierCount;
}
