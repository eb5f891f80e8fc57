/*
 * Keeps a troop type's weight in step with its slider and keeps the summed slider values within
 * the page's armyScale. Each change writes the weight and marks the page changed, then lowers the
 * other sliders when the total is too large. The static adjusting flag stops the setValue calls
 * made during rebalancing from starting another rebalance, while their own weights are still
 * updated.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.belrivio.sow.common.model.TroopType;

import java.util.Map;

class TroopSliderListener extends ChangeListener {
    final DefenseStrategyPage page;
    private TroopType troopType;

    public TroopSliderListener(DefenseStrategyPage page, TroopType troopType) {
        this.page = page;
        this.troopType = troopType;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        Slider slider = (Slider) actor;
        applySliderValue(slider);
        if (!DefenseStrategyPage.adjusting) {
            DefenseStrategyPage.adjusting = true;
            rebalanceSliders();
            DefenseStrategyPage.adjusting = false;
        }
    }

    private void applySliderValue(Slider slider) {
        page.strategies.get(troopType).setWeight((int) slider.getValue());
        page.changed = true;
    }

    // Lowers the other non-zero sliders until the total weight fits the army scale.
    private void rebalanceSliders() {
        int totalWeight = 0;

        for (Slider slider : page.sliders.values()) {
            totalWeight += slider.getValue();
        }

        // The slider just moved is never lowered. Example: armyScale 100 with the moved slider at
        // 80 and others at 30, 20 and 0 gives an excess of 30 over two non-zero sliders, so 15
        // each. In one possible map order, 30 becomes 15 (total 115) and 20 becomes 5 (total 100),
        // which stops the loop.
        while (totalWeight > page.armyScale) {
            int slidersToAdjust = 0;
            for (Map.Entry<TroopType, Slider> entry : page.sliders.entrySet()) {
                if (entry.getKey() != troopType) {
                    slidersToAdjust = (int) entry.getValue().getValue() > 0 ? slidersToAdjust + 1: slidersToAdjust;
                }
            }
            // The minimum of 1 makes sure every pass lowers something when the excess is smaller
            // than the number of sliders.
            int adjustAmount = Math.max(1, (totalWeight - page.armyScale) / slidersToAdjust);
            for (Map.Entry<TroopType, Slider> entry : page.sliders.entrySet()) {
                if (entry.getKey() == troopType) {
                    continue;
                }
                Slider slider = entry.getValue();
                int before = (int) slider.getValue();
                int after = Math.max(0, before - adjustAmount);
                slider.setValue(after);
                totalWeight -= before - after;
                if (totalWeight <= page.armyScale) {
                    break;
                }
            }
        }
    }

}
