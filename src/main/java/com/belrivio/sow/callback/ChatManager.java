/*
 * Connects to a Pusher chat service and keeps capped in-memory chat logs: public, alliance,
 * whispers per partner, and the two newest messages overall. Call init, then setApiKey and
 * setAuthToken, before start. start connects, then subscribes to the kingdom's public channel, the
 * user's private channel and the alliance presence channel, and finally requests banners and
 * history. Channel handlers run on Pusher's thread and post tasks through Gdx.app.postRunnable,
 * which then call receiveMessage or the chat listener. Sent messages are echoed locally through
 * the same path before going to the server. Unexpected disconnects and errors make the connection
 * listener call start again.
 */
package com.belrivio.sow.callback;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.LinkItem;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.net.ServerMessageHandler;
import com.belrivio.sow.visual.GameEvent;
import com.pusher.client.Authorizer;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ChatManager {
    /**
     * One instance is kept so that disconnect can unbind exactly this object. Its DISCONNECTED and
     * error handling restart chat through start, so it must not see intentional disconnects.
     */
    private ConnectionEventListener connectionListener = new ConnectionListener(this);
    private Player user;
    /**
     * Read by NoticeTask and GameNoticeTask on the game thread; only init sets it.
     */
    ServerMessageHandler chatListener;
    /**
     * Alliance whose presence channel is currently subscribed, or 0 for none. joinPresence
     * compares it with the user's alliance to avoid subscribing twice, and leavePresence and
     * disconnect reset it.
     */
    private int allianceId;
    /**
     * Cleared by reset and handed out by getPendingMessages; nothing here adds to it.
     */
    ArrayList<LinkItem> pendingMessages = new ArrayList<>();
    private Pusher pusher;
    private String apiKey;
    private String authToken;
    /**
     * Keyed by the other party's id, whichever side sent the whisper.
     */
    private HashMap<Integer, ArrayList<ChatMessage>> whisperLogs = new HashMap<>();
    private ArrayList<ChatMessage> publicMessages = new ArrayList<>();
    private ArrayList<ChatMessage> allianceMessages = new ArrayList<>();
    /**
     * Holds at most two messages, maintained by addRecent.
     */
    private ArrayList<ChatMessage> recentMessages = new ArrayList<>();
    /**
     * Cap on the public log, the alliance log and each whisper log; trimToLimit enforces it.
     */
    private static int MAX_HISTORY = 30;

    public void init(Player user, ServerMessageHandler listener) {
        this.user = user;
        this.chatListener = listener;
    }

    public void setApiKey(String key) {
        apiKey = key;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Requires setApiKey first. Private and presence subscriptions are authorized through
     * BlockingRequester, so each one blocks its calling thread until the game server answers.
     */
    private PusherOptions createClientOptions() {
        if (apiKey == null)
            throw new GameException("Pusher api key is null");

        PusherOptions chatConfig = new PusherOptions();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SW_TKN", authToken);
        headers.put("SW_VER", "1.00");
        Authorizer authentication = new BlockingRequester();

        chatConfig.setAuthorizer(authentication);
        chatConfig.setEncrypted(true);
        // A game config that names a chatPort points chat at its own address, over plain WebSocket.
        if (GameServices.getConfig().chatPort != 0) {
            chatConfig.setHost(GameServices.getConfig().address).setWsPort(GameServices.getConfig().chatPort).setEncrypted(false);
        }
        return chatConfig;
    }

    /**
     * Requires init. Any earlier client is disconnected before the new one is built, so only the
     * newest client is bound to connectionListener, which receives every state change.
     */
    private void connect() {
        if (user == null)
            throw new GameException("Not assigned user");

        disconnect();
        PusherOptions config = createClientOptions();
        pusher = new Pusher(apiKey, config);
        pusher.connect(connectionListener, ConnectionState.ALL);
    }

    /**
     * connect must come first because the subscribe methods use the pusher field it sets.
     * DisconnectedTask and ErrorTask run this same sequence to reconnect, and each run replaces
     * the local history through HistoryCallback.
     */
    public void start() {
        connect();
        subscribePublicChannel();
        subscribePrivateChannel();
        joinPresence();
        subscribeStateEvents();
        subscribeChatHistory();
    }

    /**
     * Drops the connection, every chat log and the pending list.
     */
    public void reset() {
        disconnect();

        pendingMessages.clear();
        clearMessages();
    }

    /**
     * The main listener is unbound first so this disconnect does not trigger the restart in
     * DisconnectedTask. ConnectionStateHandler then disconnects the old client again if it ever
     * reaches CONNECTED. Synchronized: the game's pause (GL thread) and the activity's end (UI
     * thread) both disconnect.
     */
    public synchronized void disconnect() {
        // With no client this does nothing, so repeated calls are harmless.
        if (pusher == null)
            return;
        pusher.getConnection().unbind(ConnectionState.ALL, connectionListener);
        // Kept in a local because the field is nulled below while the handler still needs this
        // exact client.
        Pusher current = pusher;
        pusher.getConnection().bind(ConnectionState.ALL, new ConnectionStateHandler(this, current ));
        // Cleared so that after a restart joinPresence subscribes to the alliance channel again.
        allianceId = 0;
        pusher.disconnect();
        pusher = null;
        GameServices.getResourceManager().dispatch(GameEvent.ChatServerDisconnected);
    }

    /**
     * Also true while connecting or reconnecting, since any state other than CONNECTED counts.
     */
    public boolean isDisconnected() {
        return pusher == null || pusher.getConnection().getState() != ConnectionState.CONNECTED;
    }

    public ArrayList<ChatMessage> getPublicMessages() {
        return publicMessages;
    }

    public ArrayList<ChatMessage> getAllianceMessages() {
        return allianceMessages;
    }

    public ArrayList<ChatMessage> getRecentMessages() {
        return recentMessages;
    }

    /**
     * Live key set of whisperLogs. It grows whenever getWhisperMessages is asked about a new user.
     */
    public Set<Integer> getWhisperUserIds() {
        return whisperLogs.keySet();
    }

    /**
     * Creates and stores an empty log on first use, so it never returns null.
     */
    public ArrayList<ChatMessage> getWhisperMessages(int userId) {
        ArrayList<ChatMessage> logList = whisperLogs.get(userId);

        if (logList == null) {
            logList = new ArrayList<>();
            whisperLogs.put(userId, logList);
        }

        return logList;
    }

    /**
     * A conversation is unread when its newest message is later than the timestamp stored for that
     * user. A last message at 1000 against a stored 990 is unread; against a stored 1000 it is
     * not. Empty logs are skipped.
     */
    public boolean hasUnreadWhispers() {
        boolean unread = false;

        for (Integer userId : getWhisperUserIds()) {
            ArrayList<ChatMessage> whispers = getWhisperMessages(userId);
            if (whispers.size() == 0)
                continue;
            int timestamp = PrefsStore.getWhisperTimestamp(userId);
            if (whispers.get(whispers.size() - 1).time > timestamp) {
                unread = true;
                break;
            }
        }
        return unread;
    }

    /**
     * Applies the same test to the last alliance message; an empty log gives false.
     */
    public boolean hasUnreadAlliance() {
        int index = getAllianceMessages().size() - 1;
        return index >= 0 && getAllianceMessages().get(index).time > PrefsStore.getAllianceTimestamp();
    }

    public ArrayList<LinkItem> getPendingMessages() {
        return pendingMessages;
    }

    final void clearMessages() {
        publicMessages.clear();
        whisperLogs.clear();
        allianceMessages.clear();
        recentMessages.clear();
    }

    /**
     * The server's chat log replaces all local logs once HistoryCallback runs.
     */
    private void subscribeChatHistory() {
        GameServices.getNetworkClient().getChatLogs(new HistoryCallback(this));
    }

    public void subscribeStateEvents() {
        GameServices.getNetworkClient().getChatBanners(new ItemListCallback(this));
    }

    /**
     * With kingdom id 7 the channel is "public-7". Chat messages, notices and game events on it go
     * to three separate handlers.
     */
    private void subscribePublicChannel() {
        String channelName = String.format("public-%d", PlayerActions.getKingdom().id);
        Channel ch = pusher.subscribe(channelName);

        ch.bind("chat", new ParsedValueHandler(this));
        ch.bind("notice", new ParsedValueHandler2(this));
        ch.bind("game", new RawValueListener(this));
    }

    /**
     * Private channels need authorization, which the BlockingRequester set in createClientOptions
     * provides.
     */
    private void subscribePrivateChannel() {
        String channelName = "private-user-" + user.ownerId();
        PrivateChannel channel = pusher.subscribePrivate(channelName, new NoOpListener());

        channel.bind("game", new RawValueAdapter(this));
        channel.bind("chat", new ParsedValueAdapter(this));
    }

    /**
     * Builds the channel name from the user's current alliance id, so it must run before that id
     * changes. Unsubscribe errors are swallowed, but the finally block still clears the alliance
     * log and allianceId, so a later joinPresence subscribes again.
     */
    public void leavePresence() {
        if (pusher == null)
            return;

        String channelName = String.format("presence-%d-alliance-%d",
                PlayerActions.getKingdom().id, user.getAllianceId());
        try {
            pusher.unsubscribe(channelName);
        } catch (Exception e) {

        } finally {
            allianceMessages.clear();
            allianceId = 0;
        }
    }

    /**
     * Returns early when there is no client, no alliance, or the same alliance is already joined.
     * With kingdom 3 and alliance 12 the channel is "presence-3-alliance-12". allianceId is set
     * only after subscribePresence returns, so if it throws, a later call tries again.
     */
    public void joinPresence() {
        if (pusher == null || !user.hasAlliance() || allianceId == user.getAllianceId())
            return;

        try {
            String channelName;
            channelName = String.format("presence-%d-alliance-%d",
                    PlayerActions.getKingdom().id, user.getAllianceId());
            PresenceChannel presence;
            presence = pusher.subscribePresence(channelName, new NoOpChatListener());
            allianceId = user.getAllianceId();
            presence.bind("chat", new PublicChatHandler(this));
            presence.bind("game", new GameEventHandler(this));
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null for JSON that fails to parse; receiveMessage ignores null.
     */
    final ChatMessage parseMessage(String jsonMessage) {
        ChatMessage message = null;
        try {
            message = JsonMapper.fromJson(jsonMessage, ChatMessage.class);
        } catch (Exception ex) {
        }
        return message;
    }

    /**
     * Messages are appended at the end, so index 0 is the oldest. A 31-message log loses its first
     * entry.
     */
    private void trimToLimit(ArrayList<ChatMessage> logs) {
        while (logs.size() > MAX_HISTORY)
            logs.remove(0);
    }

    // Keeps the two newest messages, newest first
    private void addRecent(ChatMessage message) {
        // Trace with times [50, 40]: a new 60 drops 40 and goes first, giving [60, 50]. A new 45
        // drops 40 and goes last, giving [50, 45]. A new 30 changes nothing.
        if (recentMessages.size() >= 2) {
            if (recentMessages.get(0).time < message.time) {
                recentMessages.remove(1);
                recentMessages.add(0, message);
            } else if (recentMessages.get(1).time < message.time) {
                recentMessages.remove(1);
                recentMessages.add(message);
            }
        } else if (recentMessages.size() == 0) {
            recentMessages.add(message);
        } else {
            if (recentMessages.get(0).time < message.time)
                recentMessages.add(0, message);
            else
                recentMessages.add(message);
        }
    }

    /**
     * sendEvent is false while history is replayed and true for live messages.
     */
    private void addPublicMessage(ChatMessage message, boolean sendEvent) {
        publicMessages.add(message);
        trimToLimit(publicMessages);
        if (sendEvent)
            GameServices.getResourceManager().dispatch(GameEvent.PublicChatLogReceived, message);
    }

    private void addAllianceMessage(ChatMessage message, boolean sendEvent) {
        allianceMessages.add(message);
        trimToLimit(allianceMessages);
        if (sendEvent)
            GameServices.getResourceManager().dispatch(GameEvent.AllianceChatLogReceived, message);
    }

    /**
     * Picks the other party: the sender for an incoming whisper, the receiver for an outgoing one.
     * If neither id is the user's, userId stays 0 and the message is dropped. Whispers with a
     * banned partner are not stored.
     */
    private void addWhisperMessage(ChatMessage message, boolean sendEvent) {
        int userId = 0;
        if (message.toId == user.ownerId()) {
            userId = message.fromId;
        } else if (message.fromId == user.ownerId()) {
            userId = message.toId;
        }

        if (userId <= 0)
            return;

        if (!user.getPreferences().isBanned(userId)) {
            getWhisperMessages(userId).add(message);
            trimToLimit(getWhisperMessages(userId));
            if (sendEvent)
                GameServices.getResourceManager().dispatch(GameEvent.WhisperChatLogReceived, message);
        }
    }

    /**
     * Messages from banned senders are dropped before anything is stored. addRecent runs before
     * the category check, so a message that is none of the three kinds still enters the recent
     * list.
     */
    final void receiveMessage(ChatMessage message, boolean notify) {
        if (message == null) {
            return;
        }
        if (user.getPreferences().isBanned(message.fromId))
            return;

        addRecent(message);
        if (message.isPublic())
            addPublicMessage(message, notify);
        else if (message.isAlliance()) {
            addAllianceMessage(message, notify);
        } else if (message.isWhisper()) {
            addWhisperMessage(message, notify);
        }
    }

    /**
     * Pusher events arrive on Pusher's own thread. Every caller of receiveMessage here runs as a
     * posted libGDX task, which keeps all changes to these lists on the application thread.
     */
    void dispatchToMain(ChatMessage message) {
        Gdx.app.postRunnable(new ReceivedChatTask(this, message));
    }

    final void dispatchNotice(String jsonMessage) {
        Gdx.app.postRunnable(new NoticeTask(this, jsonMessage));
    }

    final void dispatchGameEvent(String jsonMessage) {
        Gdx.app.postRunnable(new GameNoticeTask(this, jsonMessage));
    }

    /**
     * The message is shown locally first, then sent with this connection's socket id. pusher must
     * be set, meaning start has run and no disconnect has happened since.
     */
    public void sendPublicMessage(String message) {
        ChatMessage chatMsg = ChatMessage.create(user, message);
        dispatchToMain(chatMsg);
        GameServices.getNetworkClient().sendPublicChat(message, pusher.getConnection().getSocketId());
    }

    /**
     * Throws for a user without an alliance before anything is shown or sent.
     */
    public void sendAllianceMessage(String message) {
        if (!user.hasAlliance())
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        ChatMessage allianceMessage = ChatMessage.createWithRole(user, message);

        dispatchToMain(allianceMessage);
        GameServices.getNetworkClient().sendAllianceChat(message, pusher.getConnection().getSocketId());
    }

    /**
     * A banned receiver throws before anything is sent. With receiverId 0 the local echo is
     * skipped, but the whisper is still sent along with the receiver's name.
     */
    public void sendWhisper(String message, int receiverId, String receiverName) {
        if (user.getPreferences().isBanned(receiverId))
            throw ErrorCode.CHAT_CANNOT_WHISPER_TO_BANNED_USER.toException();
        if (receiverId != 0) {
            ChatMessage sentMsg = ChatMessage.createWhisper(user, message, receiverId, receiverName);
            dispatchToMain(sentMsg);
        }
        GameServices.getNetworkClient().whisper(message, receiverId, receiverName);
    }
}
