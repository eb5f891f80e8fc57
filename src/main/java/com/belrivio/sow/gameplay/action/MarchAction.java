/*
 * Turns a March into a BuildingAction for display, with extra mining text for a march stationed on
 * a resource tile. The constructor decides once whether the march is mining and, if so, caches the
 * resource tile and the army's mining speed and mining amount boosts. describe then picks one of
 * three text forms from the march's live state. isActive checks that the city still holds a march
 * with this id in the same state. No operation is permitted: the flags are false, and shorten,
 * attachTo and getType throw BaseException.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.TextFormatter;

public class MarchAction extends BuildingAction {
    private City city;
    private March march;
    private int miningSpeed;
    private int miningAmount;
    private Tile2 resource;

    public MarchAction(City city, March march) {
        this.city = city;
        this.march = march;
        // Mining data is loaded only for a march stationed on a resource tile; for every other
        // march, resource stays null and both boosts stay 0.
        if (march.getState() == MarchType.STATIONED && march.getTargetType() == TileType.RESOURCE) {
            loadMining();
        }
    }

    private void loadMining() {
        // The march's type value is used as the tile id when looking up the resource tile.
        resource = Tile2.fromId(march.getType());
        miningSpeed = march.getArmy().getBoost(BattleBuff.INCREASE_MINING_SPEED);
        miningAmount = march.getArmy().getBoost(BattleBuff.INCREASE_MINING_AMOUNT);
    }

    @Override
    public String describe() {
        // Stationed on a resource shows the mining text plus the remaining time. Stationed
        // anywhere else shows the name alone. Any other state shows the name plus the remaining
        // time.
        return march.getState() == MarchType.STATIONED ?
                (march.getTargetType() == TileType.RESOURCE ?
                        String.format("%s %s", buildMiningText(), TextFormatter.formatDuration(getDuration())) :
                        march.getName()) :
                String.format("%s %s", march.getName(), TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public int getDuration() {
        return march.getRemainingTime();
    }

    // Hourly mining rate scaled by the per-mille speed buff over the elapsed time, then by the per-mille amount buff.
    private String buildMiningText() {
        // If multiplyDivide(a, b, c) gives a*b/c, a rate of 1000 with a speed boost of 200 becomes
        // 1200 per hour. Over 1800 elapsed seconds (duration minus remaining time) that is 600,
        // and an amount boost of 100 makes it 660. Math.max keeps the result at 0 or above.
        int m = Math.max(0, CommonUtils.multiplyDivide(
                CommonUtils.multiplyDivide(
                        CommonUtils.multiplyDivide(resource.resource.mining, (miningSpeed + 1000), 1000),
                        march.getDuration() - march.getRemainingTime(),
                        3600),
                (miningAmount + 1000), 1000));

        return TextManager.getText("ui", "march.miningAmount",
                TextFormatter.getResourceName(resource.resource.resourceType),
                TextFormatter.formatNumber(m),
                (int) (march.getScore() * 100));
    }

    @Override
    public float getProgress() {
        return march.getScore();
    }

    @Override
    public boolean isActive() {
        March active = city.getMarch(march.getId());
        // An id of 0 never counts as active. Otherwise the city must still hold a march with this
        // id, and any change of state, such as from moving to stationed, makes this action
        // inactive.
        return march.getId() != 0 && active != null && active.getState() == march.getState();
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isShortenable() {
        return false;
    }

    @Override
    public void shorten() {
        throw new BaseException();
    }

    @Override
    public SpeedupType getType() {
        throw new BaseException();
    }

    @Override
    public String getKey() {
        // The key is the March object's hashCode behind a "march_" prefix.
        return String.format("march_%d", march.hashCode());
    }

    @Override
    public void attachTo(Item item) {
        throw new BaseException();
    }

    public March getMarch() {
        return march;
    }
}
