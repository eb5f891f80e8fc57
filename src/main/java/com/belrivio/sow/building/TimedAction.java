/*
 * Interval action whose update refreshes the HUD's march icons each time it runs.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.action.IntervalAction;

class TimedAction extends IntervalAction {
    final CityHud owner;

    TimedAction(CityHud hud, float interval, boolean repeat) {
        super(interval, repeat);
        owner = hud;
    }

    @Override
    public boolean update(float percent) {
        owner.updateMarchIcons();
        return false;
    }
}
