/*
 * Ticks once per interval of 1 on the speed-up gauge. Each tick updates the time label and the
 * progress fraction and, when a cost label exists, the cash price for the remaining seconds. It
 * dismisses the dialog and returns true once the task has no time left and is no longer active.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

class GaugeCostAction extends IntervalAction {
    final SpeedUpDialog dialog;
    private ProgressBar2 gauge;
    private StyledTextImage costLabel;

    GaugeCostAction(SpeedUpDialog dialog, ProgressBar2 gauge, StyledTextImage costLabel) {
        super(1f, true);
        this.dialog = dialog;
        this.gauge = gauge;
        this.costLabel = costLabel;
    }

    @Override
    public boolean update(float percent) {
        // Both conditions are needed; a task at zero seconds that is still active keeps the dialog
        // open.
        if (dialog.task.getRemainingSeconds() <= 0 && !dialog.task.isActive()) {
            dialog.dismiss();
            return true;
        }

        // costLabel is null when refresh found no "cost" actor in the built layout.
        if (costLabel != null) {
            costLabel.setFormatterArg(TextFormatter.objectFormatter, ResourceCost.priceForSeconds(dialog.task.getRemainingSeconds()));
        }
        gauge.setLabelText(dialog.task.getTimeText());
        gauge.setFraction(dialog.task.getProgress());
        return false;
    }
}
