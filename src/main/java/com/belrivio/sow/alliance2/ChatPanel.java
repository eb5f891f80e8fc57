/*
 * Builds the chat pane with three tabs (alliance, public and whisper), whose order depends on
 * whether the player belongs to an alliance. It also places unread badges over the tabs. setup
 * reads the player and city, builds the tabs and then adds the badges. createPage maps page
 * indexes to chat screens in that same order. While the pane is open, chat-log and timestamp
 * events switch badge visibility from the session manager's unread flags.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance.AllianceMainPanel;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.panels.ChatChannel;
import com.belrivio.sow.ui.panels.ChatRoom;
import com.belrivio.sow.ui.panels.WhisperChatScreen;
import com.belrivio.sow.visual.GameEvent;

public class ChatPanel extends TabbedPane {

    private Player player;
    private City playerCity;

    /**
     * Both badges are created in addBadges, so the badge update methods need setup to have run
     * first.
     */
    private Image whisperBadge;
    private Image allianceBadge;

    public ChatPanel() {
    }

    public void setup() {

        player = PlayerActions.getPlayer();
        playerCity = PlayerActions.getCity();

        // Removes existing children before rebuilding the header, tabs and badges.
        clear();

        PaneBuilder b = new PaneBuilder(this, PaneButtonType.COIN);
        b.setTitle(TextManager.getText("ui", "navigation.chat"));

        // Players in an alliance see alliance chat as the first tab, while players without one get
        // public first. createPage must follow the same order.
        if (player.hasAlliance()) {
            b.addTabs(TextManager.getText("ui", "tab.alliance"), TextManager.getText("ui", "tab.public"),
                    TextManager.getText("ui", "tab.whisper"));
        } else {
            b.addTabs(TextManager.getText("ui", "tab.public"), TextManager.getText("ui", "tab.alliance"),
                    TextManager.getText("ui", "tab.whisper"));
        }

        b.build(this);

        addBadges(b);
    }

    private void addBadges(PaneBuilder b) {

        RootLayout root = b.getRoot();

        // Badge positions come from the width of the tabContainer element in the built layout.
        ContainerElement container = (ContainerElement) root.findChildAs("tabContainer", ContainerElement.class);

        ImageElement unreadImage = UiHelper.getStyle("ui/widget/unreadBadgeIcon.json", ImageElement.class);
        unreadImage.y = 90f;

        // One style element is reused for both badges, and x is changed before each buildImage
        // call so each badge gets its own position. Whisper is the third tab (index 2) in either
        // order.
        unreadImage.x = badgeX(container, unreadImage.width, 2);
        whisperBadge = unreadImage.buildImage(root);
        addActor(whisperBadge);

        unreadImage.x = badgeX(container, unreadImage.width, 0);
        allianceBadge = unreadImage.buildImage(root);
        addActor(allianceBadge);

        updateWhisperBadge();
        updateAllianceBadge();
    }

    private void updateWhisperBadge() {
        boolean unread = GameServices.getSessionManager().hasUnreadWhispers();
        whisperBadge.setVisible(unread);
    }

    private void updateAllianceBadge() {
        boolean unread = GameServices.getSessionManager().hasUnreadAlliance();
        allianceBadge.setVisible(unread);
    }

    // x of a badge placed at the right edge of one of the three tabs
    private float badgeX(ContainerElement container, float width, int tabIndex) {
        // For a 600-wide container and a 40-wide badge, tab 2 gives 600/3*3 - 40 - 3 = 557, and
        // tab 0 gives 200 - 43 = 157.
        return container.width / 3f * (tabIndex + 1) - width - 3f;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both new messages and a changed read timestamp can alter the unread state, so each badge
        // depends on two events.
        GameServices.getResourceManager().addListener(GameEvent.WhisperChatLogReceived, this);
        GameServices.getResourceManager().addListener(GameEvent.WhisperTimeStampChanged, this);

        GameServices.getResourceManager().addListener(GameEvent.AllianceChatLogReceived, this);
        GameServices.getResourceManager().addListener(GameEvent.AllianceChatTimeStampChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();

        GameServices.getResourceManager().removeListener(GameEvent.WhisperChatLogReceived, this);
        GameServices.getResourceManager().removeListener(GameEvent.WhisperTimeStampChanged, this);

        GameServices.getResourceManager().removeListener(GameEvent.AllianceChatLogReceived, this);
        GameServices.getResourceManager().removeListener(GameEvent.AllianceChatTimeStampChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object value) {
        super.onEvent(event, value);

        // Events other than these four get only the superclass handling.
        switch (event) {
        case WhisperChatLogReceived:
        case WhisperTimeStampChanged:
            updateWhisperBadge();
            break;
        case AllianceChatLogReceived:
        case AllianceChatTimeStampChanged:
            updateAllianceBadge();
            break;
        }
    }

    @Override
    public Page createPage(int page) {

        Page panel = null;

        // Page indexes follow the tab order chosen in setup. An index above 2 returns null.
        if (player.hasAlliance()) {
            switch (page) {
            case 0:
                ChatRoom allianceChat = new ChatRoom();
                panel = allianceChat;
                allianceChat.open(ChatChannel.ALLIANCE, getPage());
                break;
            case 1:
                ChatRoom publicChat = new ChatRoom();
                panel = publicChat;
                publicChat.open(ChatChannel.PUBLIC, getPage());
                break;
            case 2:
                WhisperChatScreen whisperChat = new WhisperChatScreen();
                whisperChat.setData(playerCity, getPage());
                panel = whisperChat;
                break;
            }
        } else {
            switch (page) {
            case 0:
                ChatRoom publicChat = new ChatRoom();
                panel = publicChat;
                publicChat.open(ChatChannel.PUBLIC, getPage());
                break;
            case 1:

                // Without an alliance, this tab shows AllianceMainPanel set up with the player's
                // city, instead of an alliance chat room.
                panel = new AllianceMainPanel().setup(playerCity, getPage());
                break;
            case 2:
                WhisperChatScreen whisperChat = new WhisperChatScreen();
                whisperChat.setData(playerCity, getPage());
                panel = whisperChat;
                break;
            }
        }

        return panel;
    }
}
