package com.galdano.sdk.managers;

import android.view.View;

/**
 * A navigation click toggles the drawer. Both calls do nothing without a drawer layout.
 */
class FrameManager$2 implements View.OnClickListener {
    final FrameManager frameManager;

    @Override
    public void onClick(View view) {
        if (frameManager.isDrawerOpen()) frameManager.closeDrawer();
        else frameManager.openDrawer();
    }

    FrameManager$2(FrameManager frameManager) {
        this.frameManager = frameManager;
    }
}
