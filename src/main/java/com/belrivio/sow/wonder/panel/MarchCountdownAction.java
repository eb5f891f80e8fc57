/*
 * Ticks once per second and rewrites the remaining-time label of each tracked march. The list
 * adapter registers labels with their due times through track, and clears them when a new march
 * list arrives. When any label reaches zero, the panel fetches the incoming marches again.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates the remaining time labels of the listed marches every second.
 */
class MarchCountdownAction extends IntervalAction {
    final WonderMarchPanel panel;
    /**
     * Maps each label to the due time it counts down to. The adapter passes getDueTime as the
     * value.
     */
    private HashMap<StyledTextImage, Integer> remainTimes = new HashMap<>();

    MarchCountdownAction(WonderMarchPanel panel) {
        super(1f);
        this.panel = panel;
    }

    public void track(StyledTextImage label, int rank) {
        remainTimes.put(label, rank);
    }

    public void clearLabels() {
        remainTimes.clear();
    }

    @Override
    public boolean update(float delta) {
        int now = PlayerActions.getPlayer().getSecond(), changed = 0;

        for (Map.Entry<StyledTextImage, Integer> entry : remainTimes.entrySet()) {
            // Clamped at zero, e.g. due 1000 at now 1004 shows 00:00:00 instead of a negative
            // time.
            int r = (int) Math.max(0, entry.getValue() - now);
            String s = TextManager.getText("ui", "wonder.incoming.march.remainTime", TextFormatter.formatTemplate(r, "hh:mm:ss"));
            entry.getKey().setObject(s);
            changed |= r == 0? 1 : 0;
        }

        // One arrival is enough; changed only records whether any label hit zero during this pass.
        if(changed != 0) {
            // A march has arrived, reload the list so that it is dropped
            panel.fetchMarches();
        }
        return false;
    }
}
