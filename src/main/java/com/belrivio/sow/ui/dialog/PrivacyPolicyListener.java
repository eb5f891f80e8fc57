/*
 * Opens the privacy policy URL, read from localized text, in an in-app frame on the terms dialog's
 * stage.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

class PrivacyPolicyListener extends TapGestureListener {
    final TermsDialog owner;

    PrivacyPolicyListener(TermsDialog termsDialog) {
        this.owner = termsDialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        String url = TextManager.getText("url", "privacyPolicy");
        // The frame is inset 25 pixels on every side, so on a 1280x720 screen it spans 1230x670
        // starting at (25, 25).
        Services.innerFrameService.openInnerFrame(
                url, 25, 25,
                (int) ScreenScale.getScreenWidth() - 50,
                (int) ScreenScale.getScreenHeight() - 50,
                ScreenScale.getMinScale(), owner.getStage());
    }
}
