/*
 * Shows one chat channel (public, alliance or whisper) as a pane. It loads a layout and fills a
 * scrolling log with the channel's stored messages. For alliance and public channels it also adds
 * a pair of banner slots. setup() records the channel and partner and then calls buildView(); this
 * must come before onCreate(), because getLogEvent() switches on chatType and a null enum in a
 * switch throws. Incoming log events add bubbles through appendMessage() and createMessageGroup(),
 * connection events enable or dim the input field, and history updates rebuild the view. Text is
 * sent when the input field closes, and read timestamps are saved only while the pane is showing.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.callback.ChatManager;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.chat.ChatItem;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.error.ChatFormatter;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ScrollElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom extends PaneGroup implements GameEventListener, com.belrivio.sow.gameplay.GameEventListener, DialogListener {
	/**
	 * The log keeps at most this many bubble actors; appendMessage drops the oldest one once the
	 * count reaches it.
	 */
	private static int MAX_LOG_SIZE = 100;
	Player player;
	City world;
	private ChatChannel chatType;
	/**
	 * Partner id for whisper rooms and 0 otherwise; it filters incoming whisper events and keys
	 * the saved whisper read timestamp.
	 */
	private int targetId;
	private String targetName;
	private UiNode chatListener;
	private ContainerElement logContainer;
	private HintTextField inputField;
	private Group logGroup;
	private ScrollPane logScrollPane;
	/**
	 * Holds the time labels registered by createMessageGroup; appendMessage unregisters a label
	 * before its bubble is removed from the log.
	 */
	private WhisperTimerTask timeUpdater;
	private com.belrivio.sow.gameplay.GameEventListener presenter;
	/**
	 * Two banner groups are used in turn; populateBanner treats banners[1 - currentBanner] as the
	 * one being hidden, so currentBanner must name the slot being shown.
	 */
	int bannerSlot;
	int currentBanner;
	Group[] banners;
	private boolean hasBanners;
	/**
	 * Banner source: alliance notices for ALLIANCE, pending session messages for PUBLIC, and null
	 * otherwise, which turns banners off.
	 */
	ArrayList<? extends ChatItem> chatMessages;

	private TapGestureListener supportListener = new OpenChatMailListener(this);
	private TapGestureListener banListener = new OpenChatInfoListener(this);
	private TapGestureListener sendListener = new ChatRefreshListener(this);
	private boolean isShowing;
	/**
	 * Highest message time seen so far; markRead saves it as the read mark.
	 */
	private int latestTime;

	/**
	 * Created on first request and reused after that.
	 */
	public com.belrivio.sow.gameplay.GameEventListener getPresenter() {
		if (presenter == null) {
			presenter = new ReinforceRequestListener(this);
		}
		return presenter;
	}

	/**
	 * A whisper room needs a partner id and name, so WHISPER is rejected here and must go through
	 * setup().
	 */
	public void open(ChatChannel chat, UiNode chatListener) {
		if (chat == ChatChannel.WHISPER) {
			throw new RuntimeException("unknown chatting partner");
		}
		setup(chat, 0, null,  chatListener);
	}

	public void setup(ChatChannel chatChannel, int targetId, String name, UiNode chatListener) {
		this.chatType = chatChannel;
		this.targetId = targetId;
		this.targetName = name;
		this.chatListener = chatListener;
		buildView();
	}

	/**
	 * Runs from setup() and again on ChatHistoryUpdated, each time re-reading the player, city and
	 * messages and building the widgets from the layout.
	 */
	private void buildView() {
		player = PlayerActions.getPlayer();
		world = PlayerActions.getCity();
		ChatManager chatManager = GameServices.getSessionManager();
		switch (chatType) {
			case ALLIANCE:
				chatMessages = new ArrayList<>(player.getAlliance().getNotices().values());
				break;
			case PUBLIC:
				chatMessages = chatManager.getPendingMessages();
				break;
			default:
				chatMessages = null;
				break;
		}

		hasBanners = chatMessages != null && !chatMessages.isEmpty();

		ContainerElement chatPanel = UiHelper.getGroup("ui/chat/chatRoom.json");
		ContainerElement bannerContainer = (ContainerElement) chatPanel.findChildAs("bannerContainer", ContainerElement.class);
		ScrollElement logsScrollPane = (ScrollElement) chatPanel.findChildAs("chatLogsScrollPane", ScrollElement.class);
		this.logContainer = (ContainerElement) chatPanel.findChildAs("chatLogsContainer", ContainerElement.class);

		// One template is renamed before each copy, so the two slots can be found later as
		// banner#1 and banner#2.
		if (hasBanners) {
			ContainerElement banner = UiHelper.getGroup("ui/chat/banner.json");
			banner.name = "banner#1";
			bannerContainer.addChild(banner.copy());
			banner.name = "banner#2";
			bannerContainer.addChild(banner.copy());
		} else {
			// Without banners, the log scroll pane moves by the banner height and grows by the
			// same amount, taking over the removed banner area.
			logsScrollPane.y -= bannerContainer.height;
			logsScrollPane.height += bannerContainer.height;
			chatPanel.removeChild("bannerContainer");
		}
		// Support requests only make sense in the alliance channel; in the other channels the
		// button is disabled and gets no listener.
		chatPanel.findButton("supportRequestButton").isDisabled = chatType != ChatChannel.ALLIANCE ? true : false;
		// Turns the layout into actors under this pane; every findActor lookup below depends on
		// this step.
		chatPanel.rebuildGroup(chatListener, this);
		this.timeUpdater = new WhisperTimerTask(this);
		addAction(this.timeUpdater);
		
		inputField = (HintTextField) findActor("inputMessage");
		inputField.setTextInputListener(this);
		
		if (GameServices.getSessionManager().isDisconnected()) {
			inputField.setColor(1, 1, 1, 0.5f);
			inputField.setTouchable(Touchable.disabled);
			inputField.setHint(TextManager.getText("ui", "chat.server.connecting"));
		}
		
		logGroup = (Group) findActor("chatLogsContainer");
		// The cast relies on the log container sitting two levels below the ScrollPane actor in
		// the layout.
		logScrollPane = (ScrollPane)(logGroup.getParent().getParent());
		// With smooth scrolling off, setScrollPercentY moves to the bottom at once instead of
		// animating.
		logScrollPane.setSmoothScrolling(false);
		
		findActor("sendButton").addListener(sendListener);
		findActor("banUserListButton").addListener(banListener);
		
		if (chatType == ChatChannel.ALLIANCE)
			findActor("supportRequestButton").addListener(supportListener);
		// The first banner item is shown at once, without a fade; slot 0 is shown and slot 1 is
		// hidden.
		if (hasBanners) {
			bannerSlot = 0;
			currentBanner = 0;
			banners = new Group[2];
			banners[0] = (Group) findActor("banner#1");
			banners[1] = (Group) findActor("banner#2");
			populateBanner(banners[0], chatMessages.get(0), false);
			addAction(new ChatTabCycleTask(this,10, false));
		}
		for (ChatMessage chatMessage : getMessages())
			appendMessage(chatMessage);
		
		scrollToBottom();
	}

	/**
	 * Banner groups are reused, so old tap listeners are cleared first; a detail listener is added
	 * only when the item has a non-empty link. On the first call from buildView, currentBanner is
	 * 0, so banners[0] is shown and banners[1] is set to alpha 0 at once.
	 */
	void populateBanner(Group banner, ChatItem chatBannerData, boolean animate) {
		banner.clearListeners();

		if (chatBannerData.getLink() != null && chatBannerData.getLink().length() > 0) {
			banner.addListener(new ChatShowDetailListener(this, chatBannerData));
		}

		StyledTextImage label = (StyledTextImage) banner.findActor("bannerMessage");
		label.setText(chatBannerData.getTitle());

		Image bannerImg = (Image) banner.findActor("bannerImage");
		TextureRegion region = new TextureRegion(TextureCache.getTexture(chatBannerData.getImagePath()));
		bannerImg.setDrawable(new TextureRegionDrawable(region));

		Group oldGroup = banners[1 - currentBanner];
		banner.setTouchable(Touchable.enabled);
		oldGroup.setTouchable(Touchable.disabled);
		// With animation, the old banner fades out over 0.3 s while the new one fades in over 0.5
		// s; without it, both alphas are set directly.
		if (animate) {
			oldGroup.addAction(Actions.fadeOut(0.3f));
			banner.addAction(Actions.fadeIn(0.5f));
		} else {
			banner.addAction(Actions.alpha(1));
			oldGroup.addAction(Actions.alpha(0));
		}
	}
	
	/**
	 * Saves only while the pane is visible; the public channel keeps no read mark. onStart calls
	 * this again, so times gathered while the pane was hidden are saved when it is shown.
	 */
	private void markRead() {
		if (isShowing) {
			if (chatType == ChatChannel.WHISPER) {
				PrefsStore.updateWhisperTimestamp(targetId, latestTime);
			} else if (chatType == ChatChannel.ALLIANCE) {
				PrefsStore.updateAllianceTimestamp(latestTime);
			}
		}
	}
	
	/**
	 * Adds a new bubble at y = 0 and lifts every older bubble by its height plus spacing. For
	 * example, with a min scale of 1 the spacing is 8, so a 40-high bubble lifts the others by 48
	 * and grows the log by 48.
	 */
	private void appendMessage(ChatMessage m) {
		latestTime = Math.max(latestTime, m.time);
		markRead();

		boolean mine = false;
		if (player.ownerId() == m.fromId) {
			mine = true;
		}		
		Group msg = createMessageGroup(m, mine, logContainer);
		float spacing = ScreenScale.getMinScale() * 8;		
		// Children are appended in arrival order, so index 0 is the oldest; removing it also takes
		// its height and one spacing back off the log.
		if (logGroup.getChildren().size >= MAX_LOG_SIZE) {
			// remove oldest log
			final Actor oldest = logGroup.getChildren().get(0);
			StyledTextImage time = (StyledTextImage) ((Group)oldest).findActor("time");
			timeUpdater.unregister(time);
			logGroup.removeActor(oldest);
			logGroup.setHeight(logGroup.getHeight() - oldest.getHeight() - spacing);
		}
		// shift older messages up
		logGroup.setHeight(logGroup.getHeight() + spacing + msg.getHeight());		
		for (Actor a : logGroup.getChildren()) {
			a.setY(a.getY() + msg.getHeight() + spacing);
		}
		if (mine) {
			// The player's own bubbles are right-aligned inside the log.
			msg.setX(logGroup.getWidth() - msg.getWidth());
		}
		logGroup.addActor(msg);
		UiHelper.layoutInScrollPane(logGroup);
	}

	/**
	 * Gacha, equipment and notice messages use a single layout whatever the sender; other types
	 * pick a "mine" or "yours" variant. Any type not listed throws GameException.
	 */
	private String getBubbleLayoutPath(ChatMessage chatMessage, boolean mine) {
		String template = mine ? "mine" : "yours";
		switch (chatMessage.getType()) {
			case ALL:
				return String.format("ui/chat/chat_all_%s.json", template);
			case EQUIPMENT:
			case GACHA:
				return String.format("ui/chat/chat_gacha.json");
			case ALLIANCE:
				return String.format("ui/chat/chat_alliance_%s.json", template);
			case REQUEST_RESOURCE:
			case REQUEST_TROOPS:
				return String.format("ui/chat/chat_support_request_%s.json", template);
			case MONSTER_OCCUPATION:
				return String.format("ui/chat/chat_support_monster_occupation_%s.json", template);
			case NOTICE:
				return String.format("ui/chat/chat_notice.json");
			case RESPONSE_RESOURCE:
			case RESPONSE_TROOPS:
				return String.format("ui/chat/chat_support_response_%s.json", template);
			case WHISPER:
				return String.format("ui/chat/chat_whisper_%s.json", template);
		}
		throw new GameException("invalid Chat Type");
	}

	/**
	 * Inserts a title badge into the bubble layout, using the badge height plus 4 as the offset.
	 * For a 20-high badge, 24 is added to the senderInfo children's y, to senderInfo's height, to
	 * the y of the other siblings and to the root height.
	 */
	private void addTitleBadge(UiNode chatRoot, int titleID) {
		Item title = Item.getItem(titleID);
		UiNode templateTitleId = UiHelper.getGroup("ui/chat/wonderTitleBadge.json");
		templateTitleId.findSwitch("titleName").text = title.getTitle();
		templateTitleId.findJoint("titleIcon").file = title.getImageUrl();

		// push everything down to make room for the badge, except the log frame
		for (UiNode child : chatRoot.findChild("senderInfo").children)
			child.y += templateTitleId.height + 4.0f;

		chatRoot.findChild("senderInfo").height += templateTitleId.height + 4.0f;
		chatRoot.findChild("senderInfo").addChild(templateTitleId);

		// chatLogFrame is left in place because createMessageGroup later sets its height from the
		// finished group.
		for (UiNode sibling : chatRoot.children) {
			if (!sibling.name.equals("chatLogFrame") && !sibling.name.equals("senderInfo")) {
				sibling.y += templateTitleId.height + 4.0f;
			}
		}

		chatRoot.height += templateTitleId.height + 4.0f;
	}

	/**
	 * Builds one bubble. Only NOTICE, GACHA and EQUIPMENT skip the sender block. Alliance,
	 * request, response and monster-occupation messages also show a role icon. Support types get a
	 * button.
	 */
	private Group createMessageGroup(ChatMessage m, boolean mine, UiNode parent) {
		ContainerElement chatRoot = UiHelper.getGroup(getBubbleLayoutPath(m, mine));

		boolean includeSender = m.getType() != MessageType.NOTICE && m.getType() != MessageType.GACHA && m.getType() != MessageType.EQUIPMENT;
		boolean isRequest = m.getType() == MessageType.REQUEST_TROOPS || m.getType() == MessageType.REQUEST_RESOURCE;
		boolean isMonsterOccupation = m.getType() == MessageType.MONSTER_OCCUPATION;
		boolean isSupportType = m.getType() == MessageType.REQUEST_TROOPS || m.getType() == MessageType.REQUEST_RESOURCE || m.getType() == MessageType.MONSTER_OCCUPATION;
		boolean isResponse = m.getType() == MessageType.RESPONSE_TROOPS || m.getType() == MessageType.RESPONSE_RESOURCE;
		boolean needRole = m.getType() == MessageType.ALLIANCE || isResponse || isRequest || isMonsterOccupation;

		chatRoot.findSwitch("message").setText(ChatFormatter.formatMessage(m));


		if (includeSender) {
			chatRoot.findSwitch("playerName").setText(m.fromName);

			chatRoot.findSwitch("time").setText(TextFormatter.formatDateTime(GameClock.getMillisAt(m.time)));

			if (m.fromAlliance != null) {
				chatRoot.findSwitch("allianceName").setText(String.format("[%s]", m.fromAlliance));
			}

			if (needRole) {
				// The "role" extra must hold a MemberRole constant name; otherwise Enum.valueOf
				// throws.
				MemberRole allianceRole = MemberRole.valueOf(m.getExtra("role"));
				chatRoot.findJoint("allianceRoleIcon").file = allianceRole.getIconPath();
			}
		}
		// A badge is added only for a positive titleID extra.
		boolean titleExists = m.getExtraInt("titleID") > 0;
		if (titleExists)
			addTitleBadge(chatRoot, m.getExtraInt("titleID"));

		Group msg = chatRoot.createGroup(parent);
		StyledTextImage msgText = (StyledTextImage) msg.findActor("message");
		// The rendered message height h is added to the group height, and the sender info and icon
		// are raised by h, so taller text grows the bubble.
		float h = msgText.getImageHeight();
		if (isSupportType) {
			Button b = (Button) msg.findActor("supportButton");
			// The text area is made at least as tall as the button. For example, with h = 30 and a
			// 50-high button, the text moves up by 20 and h becomes 50.
			if (h < b.getHeight()) {
				msgText.setY(msgText.getY() + (b.getHeight() - h));
				h = b.getHeight();
			}
			if (isRequest) {
				// The button is disabled on the player's own requests, and only an enabled button
				// gets the transport listener.
				b.setDisabled(m.fromId == player.ownerId());
				if (!b.isDisabled()) {
					b.addListener(new ChatTransportClickListener(this, m));
				}
			}
			if (isMonsterOccupation) {
				b.addListener(new ChatCoordinateClickListener(this, m));
			}
		}
		if (includeSender) {
			Actor allianceNameActor = msg.findActor("allianceName");
			StyledTextImage nameActor = (StyledTextImage) msg.findActor("playerName");	
			float allianceNameX = allianceNameActor.getX();
			// The alliance tag is placed right after the rendered width of the player name.
			allianceNameActor.setX(allianceNameX + nameActor.getImageWidth());
			
			Actor whisperInfo = msg.findActor("senderInfo");
			whisperInfo.setY(whisperInfo.getY() + h);		
			StyledTextImage timeActor = (StyledTextImage) msg.findActor("time");
			// Registers the time label with the timer; appendMessage unregisters it when the
			// bubble is dropped.
			timeUpdater.register(m, timeActor);
		}
		msg.setHeight(msg.getHeight() + h);
		msg.findActor("chatLogFrame").setHeight(msg.getHeight());
		Actor icon = msg.findActor("icon");
		if (icon != null) {
			icon.setY(h + icon.getY());
		}
		// New bubbles start at the bottom; appendMessage shifts the older ones up.
		msg.setY(0);

		msg.addListener(new ChatMessageClickListener(this, m));
		return msg;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Subscribes to this channel's log event plus the history and connection events; onClose
		// removes the same four.
		GameServices.getResourceManager().addListener(getLogEvent(), this);	
		GameServices.getResourceManager().addListener(GameEvent.ChatHistoryUpdated, this);
		GameServices.getResourceManager().addListener(GameEvent.ChatServerConnected, this);
		GameServices.getResourceManager().addListener(GameEvent.ChatServerDisconnected, this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		isShowing = true;
		markRead();
	}

	@Override
	public void onStop() {
		super.onStop();
		isShowing = false;
	}
	
	@Override
	public void onClose() {		
		super.onClose();
		
		GameServices.getResourceManager().removeListener(getLogEvent(), this);		
		GameServices.getResourceManager().removeListener(GameEvent.ChatHistoryUpdated, this);
		GameServices.getResourceManager().removeListener(GameEvent.ChatServerConnected, this);
		GameServices.getResourceManager().removeListener(GameEvent.ChatServerDisconnected, this);		
	}
	
	private void openWhisper(ChatMessage chatMessage) {
		// Opens a whisper room with the clicked message's sender, sharing this room's
		// chatListener.
		ChatRoom chatRoom = new ChatRoom();
		chatRoom.setup(ChatChannel.WHISPER, chatMessage.fromId, chatMessage.fromName, chatListener);
		// The whisper tab (index 2) is selected before the new room is pushed.
		getLifecycle().selectTab(2);
		getLifecycle().pushPage(chatRoom);
	}

	@Override
	public void onEvent(com.belrivio.sow.gameplay.GameEvent event) {
		switch (event.getType()) {
		case WHISPER_CLICKED:
			openWhisper((ChatMessage) event.getPayload());
			break;
		}
	}
	
	@Override
	public void onEvent(GameEvent event, Object ref) {
		if (event == getLogEvent()) {
			ChatMessage m = (ChatMessage) ref;
			// Every whisper room receives every whisper event, so each room keeps only messages
			// sent from or to its own partner.
			if (event == GameEvent.WhisperChatLogReceived && m.fromId != targetId && m.toId != targetId) {
				return;
			}
			// The pane follows new messages only if it was already at the bottom or had nothing to
			// scroll; this is checked before appending because appending changes the scroll range.
			boolean scrollDown = (logScrollPane.getScrollPercentY() == 1  || logScrollPane.getMaxY() == 0) ?
					  true
					: false;
			appendMessage(m);
			if (scrollDown) {
				scrollToBottom();
			}
		} else {
			switch (event) {
			case ChatHistoryUpdated:
				buildView();
				break;
			case ChatServerConnected:
				showConnected();
				break;
			case ChatServerDisconnected:
				showConnecting();
				break;
			}
		}
	}
	
	private void showConnecting() {
		inputField.setColor(1.0f, 1.0f, 1.0f, 0.5f);
		inputField.setTouchable(Touchable.disabled);
		inputField.setHint(TextManager.getText("ui", "chat.server.connecting"));
	}
	
	private void showConnected() {
		inputField.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		inputField.setTouchable(Touchable.enabled);
		inputField.setHint(TextManager.getText("ui", "textField.hint.chatMessage"));
	}
	
	private void scrollToBottom() {
		// Layout runs first so the scroll range includes the bubble that was just added.
		logScrollPane.layout();
		logScrollPane.setScrollPercentY(1);
	}

	/**
	 * Any other channel yields a new empty list.
	 */
	private List<ChatMessage> getMessages() {
		ArrayList<ChatMessage> list;
		switch (chatType) {
		case PUBLIC:
			list = GameServices.getSessionManager().getPublicMessages();
			break;
		case ALLIANCE:
			list = GameServices.getSessionManager().getAllianceMessages();
			break;
		case WHISPER:
			list = GameServices.getSessionManager().getWhisperMessages(targetId);
			break;
		default:
			list = new ArrayList<>();
		}
		return list;
	}
	
	/**
	 * Any other channel yields null.
	 */
	private GameEvent getLogEvent() {
		GameEvent logEvent = null;
		switch (chatType) {
		case PUBLIC:
			logEvent = GameEvent.PublicChatLogReceived;
			break;
		case ALLIANCE:
			logEvent = GameEvent.AllianceChatLogReceived;			
			break;
		case WHISPER:
			logEvent = GameEvent.WhisperChatLogReceived;
			break;
		}
		return logEvent;
	}
	
	final void sendMessage() {
		String message = inputField.getTextString();
		if (message.startsWith("@")) {
			int space = message.indexOf(' ');
			if (space == -1) {
				// no message
				return;
			}
			String name = message.substring(1, space);
			message = message.substring(space + 1, message.length());
			if (message.length() == 0) {
				// no message
				return;
			}
			GameServices.getSessionManager().sendWhisper(message, 0, name);
		} else {
			sendText(message);
		}
		inputField.setText("");
	}

	private void sendText(String text) {
		// Empty text is not sent, though sendMessage still clears the field afterwards.
		if (text == null || text.length() == 0) {
			return;
		}
		switch (chatType) {
		case PUBLIC:
			GameServices.getSessionManager().sendPublicMessage(text);
			break;
		case ALLIANCE:
			GameServices.getSessionManager().sendAllianceMessage(text);
			break;
		case WHISPER:
			GameServices.getSessionManager().sendWhisper(text, targetId, targetName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onOpen(HintTextField textField) {
		// nothing
	}

	@Override
	public void onClose(HintTextField textField) {
		// Closing the chat input field is what sends its text.
		if (textField == inputField) {
			sendMessage();
		}
	}

	@Override
	public boolean isModal() {
		return false;
	}
}
