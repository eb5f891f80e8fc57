/*
 * Builds the settings page by loading the config.json layout, setting the login message from the
 * account platform and stacking the entries vertically. It then wires the toggles and buttons to
 * listeners in this package. createPage builds a fresh page each time it is called. Toggle changes
 * are written through PlayerActions, and the button listeners open dialogs on the panel's stage.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

public class ConfigPanel extends TabbedPane {

    public ConfigPanel() {

    }

    public void setup() {

        new PaneBuilder(this, PaneButtonType.COIN).setTitle(TextManager.getText("ui", "navigation.config")).build(this);

    }

    /**
     * Throws GameException when the layout lacks the id. The button is set to the stored
     * preference before the listener is attached, so that initial setChecked never reaches
     * SoundToggleListener.
     */
    private void bindToggle(Group root, String elementId, SoundType sound) {

        Button actor = (Button) root.findActor(elementId);
        if (actor == null)
            throw new GameException("Can't find button: " + elementId);

        actor.setChecked(PlayerActions.getPlayer().getPreferences().isConfigEnabled(sound));

        actor.addListener(new SoundToggleListener(this, sound, actor));
    }

    private Page buildConfigPage() {

        Player player = PlayerActions.getPlayer();

        PaneGroup root = new PaneGroup();

        ContainerElement container = UiHelper.getGroup("ui/config/config.json");
        AccountType type = player.getAccount().getPlatform();

        if (type != AccountType.GUEST) {
            container.findSwitch("loginMessage").text = TextManager.getText("ui",
                    "config.login.connected", type.label());
        } else {
            container.findSwitch("loginMessage").text = TextManager.getText("ui",
                    "config.login.guest");
        }

        // stack the entries vertically with a fixed gap
        float startY = 20f;

        // Each node gets the running y, which then advances by the node's height plus 34. For
        // nodes of height 50 and 80, they land at 20 and 104, and the container height becomes 218
        // + 20 = 238.
        for (UiNode node : container.children) {

            node.y = startY;
            startY += node.height + 34f;
        }
        container.height = startY + 20f;

        // Positions must be final before applyToContainer runs, and the actors it creates must
        // exist before the findActor lookups below.
        container.applyToContainer(getPage(), root);

        bindToggle(root, "bgm", SoundType.BGM);
        bindToggle(root, "sfx", SoundType.SoundEffect);
        bindToggle(root, "attackNotification", SoundType.BattleAlarm);
        bindToggle(root, "cityNotification", SoundType.CityAlarm);
        bindToggle(root, "noticeNotification", SoundType.NoticeAlarm);
        bindToggle(root, "cashConfirm", SoundType.CashConfirm);

        root.findActor("inquire").addListener(new InquireClickListener(this));
        root.findActor("removeLetters").addListener(new RemoveLettersListener(this));
        root.findActor("removeReports").addListener(new RemoveReportsListener(this));
        root.findActor("redeem").addListener(new RedeemListener(this, root));

        // Only guest accounts get an account-link listener; a linked account leaves that button
        // without one.
        if (type == AccountType.GUEST)
            root.findActor("galdano").addListener(new AccountLinkListener(this, AccountType.GALDANO));

        return root;
    }

    @Override
    public Page createPage(int page) {
        return buildConfigPage();
    }
}
