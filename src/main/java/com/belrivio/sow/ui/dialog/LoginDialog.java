/*
 * Login form dialog built from the base dialog layout and the login.json content. show builds it
 * with the find-password section removed. The toggle calls rebuild, which clears the dialog and
 * builds it again with that section visible and the content taller, keeping the typed email and
 * password. After either build, listeners are attached again and the field references are looked
 * up again, because the earlier actors are gone.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.HintTextField;

public class LoginDialog extends Dialog {

    private Player account;
    private HintTextField emailField;
    private HintTextField passwordField;
    private HintTextField findPasswordEmailField;

    private void addListeners() {
        Actor login = findActor("login");
        login.addListener(new LoginButtonListener(this));

        Actor findPassword = findActor("findPassword");
        // The findPassword actor may be absent from the built layout, hence the null check.
        if (findPassword != null) {
            findPassword.addListener(new FindPasswordListener(this));
        }

    }

    private void bindFields() {
        emailField = findActor("emailTextField");
        passwordField = findActor("passwordTextField");
        findPasswordEmailField = findActor("findPasswordEmailTextField");
    }

    public LoginDialog show(Player account) {
        this.account = account;

        RootLayout root = UiHelper.getLayout("ui/dialog/baseDialog.json");
        root.findSwitch("title").text = TextManager.getText("ui","account.login");
        ContainerElement content = UiHelper.getGroup("ui/account/login.json");
        content.removeChild("findPasswordContainer");
        layout(root, content);

        addListeners();
        bindFields();

        Actor findPasswordToggle = findActor("findPasswordToggle");
        findPasswordToggle.addListener(new FindPasswordToggleListener(this));
        return this;
    }

    // Rebuilds the dialog with the find-password section shown, keeping the typed values
    final void rebuild() {
        // clear removes the current actors. The old emailField and passwordField objects are read
        // below and only replaced afterwards by bindFields.
        clear();

        RootLayout root = UiHelper.getLayout("ui/dialog/baseDialog.json");
        root.findSwitch("title").text = TextManager.getText("ui","account.login");
        ContainerElement content = UiHelper.getGroup("ui/account/login.json");
        content.findChild("findPasswordContainer").visible = true;
        // The content grows by 192 units (128 + 64) to fit the section now shown.
        content.height += 128.0f + 64.0f;

        InputElement emailTextField = content.findChildAs("emailTextField", InputElement.class);
        InputElement passwordTextField = content.findChildAs("passwordTextField", InputElement.class);

        // The typed text is copied into the new layout's input nodes before layout builds actors
        // from them.
        emailTextField.text = emailField.getTextString();
        passwordTextField.text = passwordField.getTextString();

        layout(root, content);

        addListeners();
        bindFields();
    }
}
