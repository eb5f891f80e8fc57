/*
 * Shows a chat sender's name, level and alliance together with actions on that sender: ban,
 * whisper, mail, alliance invite and report. The five tap listeners are created once per dialog
 * and read the player, message and event listener stored by showUserInfo, so those fields must be
 * set before any tap. When the viewer is the sender, the buttons are disabled in the layout data
 * and no listeners are attached.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

public class UserInfoDialog extends Dialog {
    /**
     * The viewing player, compared with the message sender to detect oneself.
     */
    Player player;
    ChatMessage target;
    GameEventListener listener;
    private TapGestureListener sendMessageListener = new SendMessageListener2(this);
    private TapGestureListener whisperListener = new WhisperListener(this);
    private TapGestureListener banListener = new BanListener(this);
    private TapGestureListener inviteListener = new AllianceInviteListener(this);
    private TapGestureListener reportListener = new ReportChatListener(this);

    public void showUserInfo(Player player, ChatMessage msg, GameEventListener l) {
        this.player = player;
        target = msg;
        listener = l;
        RootLayout base = UiHelper.getLayout("ui/dialog/baseDialog.json");
        base.findSwitch("title").text = TextManager.getText("ui",
                "user.info");
        ContainerElement content = UiHelper.getGroup("ui/chat/userInfo.json");
        String name = TextManager.getText("ui",
                "user.name", msg.fromName);
        String level = TextManager.getText("ui",
                "user.level", msg.fromLevel);
        // A null sender alliance falls back to the localized empty-alliance text.
        String alliance = TextManager.getText("ui",
                "user.alliance", msg.fromAlliance != null ? msg.fromAlliance
                        : TextManager.getText("ui",
                        "alliance.empty"));
        content.findSwitch("userName").text = name;
        content.findSwitch("userLevel").text = level;
        content.findSwitch("userAlliance").text = alliance;
        // Inviting requires the viewer to belong to an alliance.
        content.findButton("inviteAlliance").isDisabled = !player.hasAlliance();
        // No actions on oneself
        if (player.ownerId() == msg.fromId) {
            content.findButton("ban").isDisabled = true;
            content.findButton("whisper").isDisabled = true;
            content.findButton("reportUser").isDisabled = true;
            content.findButton("sendMessage").isDisabled = true;
            content.findButton("inviteAlliance").isDisabled = true;
        }
        // A positive titleID adds a badge naming that title item to the basic info block.
        if (msg.getExtraInt("titleID") > 0) {
            Item title = Item.getItem(msg.getExtraInt("titleID"));
            UiNode wonderTitle = UiHelper
                    .getGroup("ui/chat/wonderTitleBadge.json");
            wonderTitle.findSwitch("titleName").text = title.getTitle();
            wonderTitle.findJoint("titleIcon").file = title.getImageUrl();
            UiNode basicInfo = content.findChild("basicInfo");
            // Shift the existing info up to make room for the title badge
            for (UiNode child : basicInfo.children) {
                // With a badge 40 high, each child moves up by 48 and the block grows by 48; the
                // extra 8 is a gap.
                child.y += wonderTitle.height + 8f;
            }
            basicInfo.y = 3f;
            basicInfo.height += 8f + wonderTitle.height;
            basicInfo.addChild(wonderTitle);
        }
        // Below display level 15, the report button is hidden and the content is shortened by 64
        // to close its gap.
        if (player.getDisplayLevel() < 15) {
            content.height -= 64f;
            content.findChild("reportUser").visible = false;
        }
        layout(base, content);
        // Listeners are bound after layout because findActor searches the actors built from the
        // content data.
        if (player.ownerId() != msg.fromId) {
            findActor("ban").addListener(banListener);
            findActor("whisper").addListener(whisperListener);
            findActor("sendMessage").addListener(sendMessageListener);
            if (player.hasAlliance()) {
                findActor("inviteAlliance").addListener(inviteListener);
            }
            findActor("reportUser").addListener(reportListener);
        }
    }
}
