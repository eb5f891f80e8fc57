/*
 * Asks for confirmation before deleting reports. A tap shows a confirm dialog with the
 * report-removal title and message, and passes RemoveReportsRunnable as its action, which clears
 * the REPORT mail category.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class RemoveReportsListener extends TapGestureListener {

    final ConfigPanel panel;

    RemoveReportsListener(ConfigPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Dialog.confirm(TextManager.getText("ui", "config.mail.removeReportConfirm.title"),
                TextManager.getText("ui", "config.mail.removeReportConfirm.message"), new RemoveReportsRunnable(this))
                .show(panel.getStage());
    }
}
