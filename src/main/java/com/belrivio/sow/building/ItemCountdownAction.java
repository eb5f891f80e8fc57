package com.belrivio.sow.building;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.util.TextFormatter;

// Shows the remaining time on the button and refreshes the list once the end time is reached
class ItemCountdownAction extends IntervalAction {
    final ItemListView owner;
    private int threshold;
    private LabelHolder label;

    public ItemCountdownAction(ItemListView owner, int threshold, LabelHolder label) {
        super(1f);
        this.owner = owner;
        this.threshold = threshold;
        this.label = label;
    }

    @Override
    public boolean update(float percent) {
        // Once the player's clock reaches the end time, the list is rebuilt and true is returned.
        // Otherwise the label shows what is left: threshold 130 at second 100 formats 30.
        if (threshold <= owner.player.getSecond()) {
            owner.onDataChanged();
            return true;
        } else {
            label.setText(TextFormatter.formatShortDuration(threshold - owner.player.getSecond()));
            return false;
        }
    }
}
