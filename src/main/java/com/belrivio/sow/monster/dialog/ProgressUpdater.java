/*
 * Refreshes the tile dialog's progress bar from the player's current second, choosing the label
 * and fraction by tile type. Resource, Northling and wonder tiles each fill the label, the
 * fraction and a result flag. Any other type leaves the label empty, the fraction at 0 and the
 * result false. When a Northling plunder has ended, it repopulates the dialog and forces the
 * result to true.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.util.TextFormatter;
import java.text.MessageFormat;

class ProgressUpdater extends IntervalAction {
    final TileInfoDialog dialog;
    private ProgressBar2 progressBar;

    ProgressUpdater(TileInfoDialog dialog, ProgressBar2 progressBar) {
        super(1, true);
        this.dialog = dialog;
        this.progressBar = progressBar;
    }

    @Override public boolean update(float delta) {
        float value = 0;
        boolean result = false;
        String label = "";
        boolean forcePopulate = false;
        int time = dialog.session.getPlayer().getSecond();
        if (dialog.tile.getType() == TileType.RESOURCE) {
            // E.g. 300 left of 1000 gives the label 300/1000 and the fraction 0.3.
            int currentProduce = dialog.tile.getOrCreateResource().remainingAfter(time);
            int maxProduce = dialog.tile.getOrCreateResource().getAmount();
            label = MessageFormat.format("{0}/{1}", currentProduce, maxProduce);
            // True for an unowned tile that is fully stocked or an owned tile that is exhausted.
            result = (!dialog.tile.isOwned() && currentProduce == maxProduce) ||
                    (dialog.tile.isOwned() && currentProduce == 0);
            value = ((float)currentProduce)/maxProduce;
        } else if (dialog.tile.getType() == TileType.NORTHLING) {
            // With no plunder target the result is true and the label and fraction stay at their
            // empty defaults.
            result = !dialog.tile.getOrCreateNorthling().hasPlunderTarget();
            if (!result) {
                // Set once the plunder end time has passed, which triggers the repopulate below.
                forcePopulate = dialog.tile.getOrCreateNorthling().getPlunderEndTime() <= time;
                label = TextManager.getText("ui", "tile.recoverTime",
                        TextFormatter.formatTemplate(
                                dialog.tile.getOrCreateNorthling().getPlunderEndTime() - dialog.session.getPlayer().getSecond(), "hh:mm:ss"));
                value = 0;
            }
        } else if (dialog.tile.getType() == TileType.WONDER) {
            // Clamped at zero so an overdue event gives zero time and a zero fraction rather than
            // negative values.
            int remainTime = Math.max(0, dialog.tile.getOrCreateWonder().getNextEventTime() - dialog.player.getSecond());
            String formattedTime = TextFormatter.formatTemplate(remainTime,
                    "hh:mm:ss");
            switch (dialog.tile.getOrCreateWonder().getState()) {
                case PREPARATION:
                    // E.g. 43200 seconds left gives a half-filled bar.
                    label = TextManager.getText("ui", "tile.wonder.preparation", formattedTime);
                    // fraction of one day (86400 seconds)
                    value = ((float)remainTime)/86400.0f;
                    break;
                case CONTESTING:
                    // A conquering alliance id of 0 means no alliance is contesting: the bar is
                    // full and the empty label is used.
                    if (dialog.tile.getOrCreateWonder().getConqueringAllianceId() == 0) {
                        label = TextManager.getText("ui", "tile.wonder.conquering.empty");
                        value = 1;
                        result = false;
                    } else {
                        // This is the share of the definition's conquer time still remaining, so
                        // the bar drains as the phase runs out.
                        value = ((float)remainTime) / dialog.tile.getDefinition().wonder.conquerTime;
                        label = TextManager.getText("ui", "tile.wonder.conquering", formattedTime);
                    }
                    break;
                case DOMINATED:
                    // Same as contesting, measured against the definition's dominate time.
                    value = ((float)remainTime) / dialog.tile.getDefinition().wonder.dominateTime;
                    label = TextManager.getText("ui", "tile.wonder.conquered", formattedTime);
                    break;
                case DEACTIVATED:
                    // A deactivated wonder shows a full bar and a false result.
                    label = TextManager.getText("ui", "tile.wonder.deactivated", formattedTime);
                    result = false;
                    value = 1;
                    break;
            }
        }

        // The repopulate happens before the bar is written, and it overrides any earlier result
        // with true.
        if (forcePopulate) {
            dialog.populate();
            result = true;
        }
        progressBar.setLabelText(label);
        progressBar.setFraction(value);
        return result;
    }
}
