/*
 * Builds and runs the bottom HUD bar. setScreen clears the group and rebuilds it from a layout
 * file plus nine generated menu entries. It then caches the badge, chat, arrow and toggle actors
 * by name and wires the tap listeners. From then on, act updates the scroll arrows and the quest
 * badge every frame. The mail and alliance badges and the chat preview change only when their
 * refresh methods are called. setScreen must run before anything else, since every cached actor
 * field stays null until buildLayout finds it.
 */
package com.belrivio.sow.building;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.error.ChatFormatter;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;

public class MainBottomMenu extends Group {
    static int MENU_ITEM_WIDTH = 120;
    MainHud screen;
    private Group mailBadge;
    private StyledTextImage mailCount;
    private Group allianceBadge;
    private StyledTextImage allianceCount;
    private Group questBadge;
    private StyledTextImage questCount;
    private ScrollPane menuScroll;
    private Actor leftArrow;
    private Actor rightArrow;
    Actor chatIcon;
    private StyledTextImage chatLine1;
    private StyledTextImage chatLine2;
    Button toggleButton;

    /**
     * One listener instance is shared by every menu entry.
     */
    private TapGestureListener menuClickListener = new MenuButtonListener(this);

    public MainBottomMenu setScreen(MainHud owner) {
        this.screen = owner;
        // Clearing removes the previous bar, so a second setScreen call doesn't stack duplicate
        // actors.
        clear();

        buildLayout();
        return this;
    }

    /**
     * Appends one entry to the menus node, left to right. The entry is named after id and labelled
     * with the text key main.<id>, and it shows the up and down images named from file.
     */
    private void addMenuButton(UiNode menus, String id, String file, int width, int height, boolean badge) {
        ContainerElement entry = UiHelper.getGroup("ui/menuIcon.json");
        entry.name = id;

        entry.findSwitch("text").textKey = String.format("main.%s", id);

        ButtonElement button = entry.findButton("button");
        button.width = width;
        button.height = height;
        // Centres the button horizontally and places it 12 units below the entry's top; a 90-wide
        // button in a 120-wide entry sits at x = 15.
        button.x = (entry.width - button.width) / 2f;
        button.y = entry.height - button.height - 12f;
        button.normal = new ButtonUpDrawableProvider(this, file);
        button.pressed = new ButtonDownDrawableProvider(this, file);

        // The entry is placed at the running width, which then grows by the entry's width. With
        // 120-wide entries starting from 0, the third entry lands at 240.
        entry.x = menus.width;

        if (badge) {
            // Badges are renamed <id>BadgeNumber, and buildLayout looks these up for quest, mail
            // and alliance, so those three entries must keep badge true.
            entry.findChild("badge").name = String.format("%sBadgeNumber", id);
        } else {
            entry.removeChild("badge");
        }

        menus.addChild(entry);

        menus.width += entry.width;
    }

    private void buildLayout() {
        RootLayout menu = UiHelper.getLayout("ui/mainBottom.json");

        UiNode menus = menu.findChild("menus");

        // The first name is the actor name and text key and the second picks the images, so gacha
        // uses the pick images and referrer uses recommendation.
        addMenuButton(menus, "item", "item", 90, 91, false);
        addMenuButton(menus, "quest", "quest", 85, 97, true);
        addMenuButton(menus, "mail", "mail", 85, 88, true);
        addMenuButton(menus, "alliance", "alliance", 92, 105, true);
        addMenuButton(menus, "gacha", "pick", 92, 107, false);
        addMenuButton(menus, "crystal", "flask", 85, 91, false);
        addMenuButton(menus, "leaderboard", "leaderboard", 85, 92, false);
        addMenuButton(menus, "referrer", "recommendation", 92, 107, false);
        addMenuButton(menus, "config", "option", 85, 91, false);

        // Actors exist only after layoutChildren, so every findActor below depends on this order.
        menu.layoutChildren(this);

        mailBadge = (Group) findActor("mailBadgeNumber");
        mailCount = (StyledTextImage) mailBadge.findActor("number");
        allianceBadge = (Group) findActor("allianceBadgeNumber");
        allianceCount = (StyledTextImage) allianceBadge.findActor("number");
        questBadge = (Group) findActor("questBadgeNumber");
        // The quest badge starts hidden; act shows it once quests are ready.
        questBadge.setVisible(false);
        questCount = (StyledTextImage) questBadge.findActor("number");

        chatIcon = findActor("chatIcon");
        chatLine1 = (StyledTextImage) findActor("chatLog1");
        chatLine2 = (StyledTextImage) findActor("chatLog2");
        leftArrow = findActor("leftArrow");
        rightArrow = findActor("rightArrow");
        toggleButton = (Button) findActor("toggleMain");
        menuScroll = (ScrollPane) findActor("menuScroll");

        Actor queueAlert = findActor("queueAlert");
        queueAlert.setVisible(false);

        Actor queueAlertEffect = findActor("queueAlertEffect");
        // The alert is hidden and ignores touches. Its effect fades to alpha 0 over half a second
        // and back to 0.5 over half a second, forever.
        queueAlert.setTouchable(Touchable.disabled);
        queueAlertEffect.addAction(forever(sequence(alpha(0, .5f), alpha(.5f, .5f))));

        // The badges are filled once here; later changes need explicit refresh calls.
        refreshAllianceBadge();
        refreshMailBadge();

        addAction(new BusyIndicator(this, (Group) findActor("queue"), queueAlert));

        // Passing false keeps the chat icon from blinking when the bar is first built.
        refreshChat(false);

        addListeners();
    }

    public void setMenuChecked(boolean checked) {
        toggleButton.setChecked(checked);
    }

    private void addListeners() {
        // Every menu entry gets the shared listener, and the referrer and gacha entries also get
        // their own listeners below.
        for (Actor menuButton : ((Group) findActor("menus")).getChildren()) {
            menuButton.addListener(menuClickListener);
        }

        findActor("queue").addListener(new QueueClickListener(this));
        findActor("toggleMain").addListener(new ToggleMainListener(this));
        findActor("chatFrame").addListener(new ChatFrameListener(this));
        findActor("referrer").addListener(new ReferrerListener(this));
        findActor("gacha").addListener(new GachaListener(this));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The arrows hide at either end of the scroll range. With a 1000-wide widget in a 720-wide
        // pane, the left arrow hides at scrollX 0 and the right one at 280. Both checks use exact
        // float equality.
        leftArrow.setVisible(menuScroll.getScrollX() != 0);
        rightArrow.setVisible(menuScroll.getScrollX() != menuScroll.getWidget().getWidth() - menuScroll.getWidth());

        // Ready quests are polled every frame, unlike the mail and alliance badges.
        int questCount = PlayerActions.getPlayer().getQuests().getReadyCount();
        if (questCount > 0) {
            this.questCount.setObject(questCount);
            questBadge.setVisible(true);
        } else {
            questBadge.setVisible(false);
        }
    }

    public void refreshMailBadge() {
        int unread = MailManager.getUnreadTotal();
        // The count is written even when it is zero and the badge is hidden.
        mailBadge.setVisible(unread > 0);
        mailCount.setObject(unread);
    }

    public void refreshAllianceBadge() {
        Player player = PlayerActions.getPlayer();
        Alliance alliance = player.getAlliance();
        if (alliance == null) {
            allianceBadge.setVisible(false);
        } else {
            // Counts the gifts available to this player; applicants are added below only for
            // members with manage authority.
            int totalAlert = alliance.countAvailableGifts(player);
            // Managers also count applicants: 2 gifts plus 3 applicants shows 5.
            if (player.getAlliance().getMember(player.ownerId()).hasManageAuthority())
                totalAlert += alliance.getApplicantCount();

            allianceBadge.setVisible(totalAlert > 0);
            allianceCount.setObject(totalAlert);
        }
    }

    public void refreshChat(boolean playEffect) {
        // While disconnected, the first line shows the connecting text and the second line is
        // blanked.
        if (GameServices.getSessionManager().isDisconnected()) {
            chatLine1.setKeyed("ui", "chat.server.connecting");
            chatLine2.setObject("");
        } else {
            ArrayList<ChatMessage> messages = GameServices.getSessionManager().getRecentMessages();
            // Lines come from the first two messages, and missing lines are set to empty so text
            // from an earlier refresh doesn't linger.
            if (messages.size() >= 1) {
                String line1 = ChatFormatter.formatPreview(messages.get(0));
                chatLine1.setObject(line1);
                Player player = PlayerActions.getPlayer();
                // The blink starts only when requested and only when the first message comes from
                // someone other than the player.
                if (playEffect && messages.get(0).fromId != player.ownerId()) startChatBlink();
                if (messages.size() >= 2) {
                    String line2 = ChatFormatter.formatPreview(messages.get(1));
                    chatLine2.setObject(line2);
                } else {
                    chatLine2.setObject("");
                }
            } else {
                chatLine1.setObject("");
                chatLine2.setObject("");
            }
        }
    }

    private void startChatBlink() {
        // Adding the blink only when the icon has no actions keeps repeated messages from stacking
        // blinks; ChatFrameListener clears it.
        if (chatIcon.getActions().size <= 0) {
            // The icon snaps to full alpha, then loops: it fades to 0.3 over 0.4 seconds and back
            // to 1 over 0.7 seconds.
            SequenceAction chatIconAct = sequence(alpha(1f), forever(sequence(alpha(.3f, .4f), alpha(1f, .7f))));
            chatIcon.addAction(chatIconAct);
        }
    }

}
