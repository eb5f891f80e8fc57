package com.belrivio.sow.alliance2;

import com.belrivio.sow.pane.PaneGroup;

class DisabledGuard extends PaneGroup {
    final MailDetailPane pane;

    DisabledGuard(final MailDetailPane pane) {
      super();
      this.pane = pane;
    }

    @Override
    public boolean isModal () {
      return false;
    }
  }
