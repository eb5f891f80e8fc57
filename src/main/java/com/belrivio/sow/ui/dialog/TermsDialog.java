/*
 * Shows a persistent consent dialog for the terms of service and the privacy policy, with no close
 * button. showTerms builds the layout, removes the close actor and binds the two link buttons and
 * the agree button. AgreeListener reads the two checkbox buttons kept here and runs the onAgree
 * callback once both are checked.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;

public class TermsDialog extends Dialog {
    Button termsButton;
    Button privacyButton;
    Runnable onAgree;

    public TermsDialog showTerms(Runnable onAgree) {
        this.onAgree = onAgree;
        RootLayout base = UiHelper.getLayout("ui/dialog/baseLargeDialog.json");
        base.findSwitch("title").text = TextManager.getText("ui",
                "terms.agree.title");
        ContainerElement content = UiHelper.getGroup("ui/account/terms.json");
        // Clearing first lets showTerms be called again without stacking a second layout.
        clear();
        layout(base, content);
        findActor("close").remove();
        privacyButton = (Button) findActor("privacyPolicy");
        termsButton = (Button) findActor("termsOfService");
        bindLinks();
        setPersistent(true);
        return this;
    }

    private void bindLinks() {
        findActor("privacyPolicyShow").addListener(new PrivacyPolicyListener(this));
        findActor("termsOfServiceShow").addListener(new TermsOfServiceListener(this));
        findActor("agree").addListener(new AgreeListener(this));
    }

    @Override
    public void show(Stage stage) {
        // The origin is centered so that the scale animation grows from the middle. Width and
        // height come from the layout built in showTerms, so showTerms must run before show.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // Fades in over 0.4 s while scaling from 0.6 to full size over 0.7 s.
        addAction(Actions.sequence(Actions.parallel(
                Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.4f)),
                Actions.sequence(Actions.scaleTo(0.6f, 0.6f), Actions.scaleTo(1f, 1f, 0.7f, Interpolation.swingOut))
        )));
        super.show(stage);
    }

    // Declining the terms closes the application
    @Override
    public boolean tryDismiss() {
        Gdx.app.exit();
        return true;
    }
}
