/*
 * Page content for MailWritePanel. Once created, it links its own messageScrollPane with the
 * owning panel's scroll pane through UiHelper.linkScrollPanes. Its actors come from the layout
 * applied in MailWritePanel.createPage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

class MailWriteContentPanel extends PaneGroup {
    final MailWritePanel panel;

    MailWriteContentPanel(final MailWritePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UiHelper.linkScrollPanes(this.<ScrollPane>findActor("messageScrollPane"), this.panel.getScrollPane());
    }
}
