/*
 * Pane group that holds a mail report page and reports itself as non-modal.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.pane.PaneGroup;

class DisabledGuard extends PaneGroup {
    final MailReportPage pane;

    DisabledGuard(final MailReportPage pane) {
      super();
      this.pane = pane;
    }

    @Override
    public boolean isModal () {
      return false;
    }
  }
