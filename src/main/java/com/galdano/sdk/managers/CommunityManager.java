/*
 * Connects app calls for community features (invites, friend lists, messages, friend requests,
 * user search and profiles) to RequestManager, and passes the results back to listeners supplied
 * by the caller. Each public request method stores its listener in a field for that operation,
 * then asks RequestManager to start the request, passing this object along. The onEventMainThread
 * handler for the matching response type later calls that listener's onSuccess or onError. Every
 * handler follows one pattern: check the response with BaseResponse, parse the message body with
 * Gson on success, and otherwise report an error text. unregisterAndCancelRequests stops event
 * delivery and drops every stored listener.
 */
package com.galdano.sdk.managers;

import android.content.Context;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.FriendListener;
import com.galdano.sdk.interfaces.FriendsListListener;
import com.galdano.sdk.interfaces.FriendsListPrivateListener;
import com.galdano.sdk.interfaces.InviteXplayerListener;
import com.galdano.sdk.interfaces.SearchListener;
import com.galdano.sdk.interfaces.SendMessageListener;
import com.galdano.sdk.interfaces.GaldanoProfileListener;
import com.galdano.sdk.interfaces.GaldanoUserListener;
import com.galdano.sdk.interfaces.XplayersToInviteListener;
import com.galdano.sdk.models.FriendsList;
import com.galdano.sdk.models.Message;
import com.galdano.sdk.models.Session;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.models.GaldanoFriendsList;
import com.galdano.sdk.models.XplayerToInvite;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.ConfirmFriendRequestResponse;
import com.galdano.sdk.models.responses.FriendListPrivateResponse;
import com.galdano.sdk.models.responses.FriendListPublicResponse;
import com.galdano.sdk.models.responses.FriendRequestResponse;
import com.galdano.sdk.models.responses.InviteXplayerResponse;
import com.galdano.sdk.models.responses.RejectFriendRequestResponse;
import com.galdano.sdk.models.responses.SearchUserResponse;
import com.galdano.sdk.models.responses.SendMessageResponse;
import com.galdano.sdk.models.responses.UnfriendResponse;
import com.galdano.sdk.models.responses.UserOwnProfileResponse;
import com.galdano.sdk.models.responses.UserProfileResponse;
import com.galdano.sdk.models.responses.XplayersToInviteResponse;
import com.galdano.sdk.utils.CLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommunityManager {

    /**
     * The single shared manager; it stays null until createInstance runs, so getInstance returns
     * null before that call.
     */
    public static CommunityManager instance;
    /**
     * Kept for the lifetime of the singleton; it is used to reach RequestManager and to load the
     * fallback error strings.
     */
    private Context mContext;
    /**
     * Each listener field holds only the most recent caller for its operation. Starting the same
     * operation again replaces it, so a response that arrives afterwards goes to the newer
     * listener.
     */
    private XplayersToInviteListener xplayersToInviteListener;
    private InviteXplayerListener inviteXplayerListener;
    private FriendsListListener friendsListListener;
    private FriendsListPrivateListener friendsListPrivateListener;
    private SendMessageListener sendMessageListener;
    /**
     * Four separate FriendListener fields keep the send, confirm, reject and unfriend flows apart:
     * they share one listener type but complete through different response events.
     */
    private FriendListener friendRequestListener;
    private FriendListener confirmRequestListener;
    private FriendListener rejectRequestListener;
    private FriendListener unfriendListener;
    private SearchListener searchListener;
    private GaldanoUserListener galdanoUserListener;
    private GaldanoProfileListener galdanoProfileListener;

    /**
     * Creates the singleton only on the first call; later calls are ignored, so the first context
     * passed is the one kept.
     */
    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new CommunityManager(context);
        }
    }

    public static CommunityManager getInstance() {
        return instance;
    }

    /**
     * Private, so instances come only through createInstance.
     */
    private CommunityManager(Context context) {
        mContext = context;
    }

    /**
     * Obtains the list of Xplayers that can be invited.
     */
    public void getXplayersToInvite(XplayersToInviteListener listener) {
        // The listener must be stored before the request starts, because the response handler
        // reads this field instead of receiving the listener with the event.
        xplayersToInviteListener = listener;
        RequestManager.getInstance(mContext).getXplayersToInvite(RequestManager.ENDPOINT_GET_FRIENDS_TO_INVITE, CommunityManager.this);
    }

    /**
     * Invites a Xplayer.
     */
    public void inviteXplayer(String userId, InviteXplayerListener listener) {
        // The invite flow has its own listener field, so an invite in flight does not disturb a
        // pending getXplayersToInvite callback.
        inviteXplayerListener = listener;
        RequestManager.getInstance(mContext).inviteXplayer(userId, RequestManager.ENDPOINT_INVITE_FRIEND, CommunityManager.this);
    }

    /**
     * Obtains friends from a specific user
     */
    public void getFriendsPublic(String userId, int page, int items, FriendsListListener listener) {
        friendsListListener = listener;
        // Uses the same RequestManager.getFriendsList call as getFriendsPrivate; the tag is the
        // only argument that separates the two requests, and each has its own listener field.
        RequestManager.getInstance(mContext).getFriendsList(userId, page, items, RequestManager.TAG_FRIENDS_PUBLIC, CommunityManager.this);
    }

    /**
     * Obtains the private friends list of a specific user
     */
    public void getFriendsPrivate(String userId, int page, int items, FriendsListPrivateListener listener) {
        friendsListPrivateListener = listener;
        RequestManager.getInstance(mContext).getFriendsList(userId, page, items, RequestManager.TAG_FRIENDS_PRIVATE, CommunityManager.this);
    }

    /**
     * Sends a message to a specific friend.
     */
    public void sendMessage(Message message, SendMessageListener listener) {
        // The whole Message object is handed to RequestManager; this class neither checks nor
        // changes its contents.
        sendMessageListener = listener;
        RequestManager.getInstance(mContext).sendMessage(message, RequestManager.ENDPOINT_SEND_MESSAGE, CommunityManager.this);
    }

    /**
     * Send a friend request to the user specified by the id.
     */
    public void sendFriendRequest(String userId, FriendListener listener) {
        friendRequestListener = listener;
        RequestManager.getInstance(mContext).sendFriendRequest(userId, RequestManager.ENDPOINT_COMMUNITY_SEND_REQUEST, CommunityManager.this);
    }

    /**
     * Confirm a friend request.
     */
    public void confirmFriendRequest(String userId, FriendListener listener) {
        confirmRequestListener = listener;
        RequestManager.getInstance(mContext).confirmFriendRequest(userId, RequestManager.ENDPOINT_COMMUNITY_CONFIRM_REQUEST, CommunityManager.this);
    }

    /**
     * Reject a friend request.
     */
    public void rejectFriendRequest(String userId, FriendListener listener) {
        rejectRequestListener = listener;
        RequestManager.getInstance(mContext).rejectFriendRequest(userId, RequestManager.ENDPOINT_COMMUNITY_REJECT_REQUEST, CommunityManager.this);
    }

    /**
     * Unfriend the user specified by the id.
     */
    public void unfriend(String userId, FriendListener listener) {
        unfriendListener = listener;
        RequestManager.getInstance(mContext).unfriend(userId, RequestManager.ENDPOINT_COMMUNITY_UNFRIEND, CommunityManager.this);
    }

    /**
     * Searches for a user.
     */
    public void searchUser(String idBinomioOrUsername, SearchListener listener) {
        // One string is sent whether it holds an idBinomio or a username; this class does not tell
        // the two apart.
        searchListener = listener;
        RequestManager.getInstance(mContext).searchUser(idBinomioOrUsername, RequestManager.ENDPOINT_COMMUNITY_SEARCH, CommunityManager.this);
    }

    /**
     * Obtain the profile of the current user.
     */
    public void getOwnUser(GaldanoUserListener listener) {
        galdanoUserListener = listener;
        // Uses the same getUser call as getGaldanoUser, but with a null id; the TAG_OWN_PROFILE
        // tag is what marks this as the current user's own profile.
        RequestManager.getInstance(mContext).getUser(null, RequestManager.TAG_OWN_PROFILE, CommunityManager.this);
    }

    /**
     * Obtain a public user profile by id.
     */
    public void getGaldanoUser(String userId, GaldanoProfileListener listener) {
        galdanoProfileListener = listener;
        RequestManager.getInstance(mContext).getUser(userId, RequestManager.TAG_PUBLIC_PROFILE, CommunityManager.this);
    }

    /**
     * Unregisters from the event bus, cancels pending requests and clears all listeners.
     */
    public void unregisterAndCancelRequests() {
        // Unregistering first means the default bus invokes no further handler on this object,
        // even for requests that finish before their cancellation takes effect.
        EventBus.getDefault().unregister(CommunityManager.this);
        // Cancellation is keyed by endpoint constant, with one call for each endpoint that this
        // manager's request methods use.
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_GET_FRIENDS_TO_INVITE);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_INVITE_FRIEND);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_GET_FRIENDS_LIST);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_SEND_MESSAGE);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_COMMUNITY_SEND_REQUEST);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_COMMUNITY_CONFIRM_REQUEST);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_COMMUNITY_REJECT_REQUEST);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_COMMUNITY_UNFRIEND);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_COMMUNITY_SEARCH);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_GET_USER);
        // Nulling the listeners releases the objects that supplied them from the long-lived
        // singleton. Any handler that still runs then skips its callback through its null check.
        xplayersToInviteListener = null;
        inviteXplayerListener = null;
        friendsListListener = null;
        friendsListPrivateListener = null;
        sendMessageListener = null;
        friendRequestListener = null;
        confirmRequestListener = null;
        rejectRequestListener = null;
        unfriendListener = null;
        searchListener = null;
        galdanoUserListener = null;
        galdanoProfileListener = null;
    }

    //region EVENTBUS
    public void onEventMainThread(XplayersToInviteResponse response) {
        CLog.i("Axeso5", "onEvent callback received: XplayersToInviteResponse");
        // A null response must fall into the else branch, because the success branch reads
        // response.getMessage() directly.
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Xplayers to invite list: " + response.getMessage());
            // TypeToken captures the generic List<XplayerToInvite> type, which a class literal
            // cannot express, so Gson builds XplayerToInvite elements instead of generic maps.
            Type type = new TypeToken<List<XplayerToInvite>>(){}.getType();
            ArrayList<XplayerToInvite> xplayersToInvite = new Gson().fromJson(response.getMessage(), type);
            if (xplayersToInviteListener != null) {
                xplayersToInviteListener.onSuccess(xplayersToInvite);
            }
        } else {
            // Rule for error text, shared by the handlers: a non-null response supplies its own
            // message, while a null response yields the localized generic failure string.
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (xplayersToInviteListener != null) {
                xplayersToInviteListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(InviteXplayerResponse response) {
        CLog.i("Axeso5", "onEvent callback received: InviteXplayerResponse");
        // Only isOk is checked here, not isOkAndWellFormed, because success has no body to parse;
        // the message is only logged.
        if (BaseResponse.isOk(response)) {
            CLog.i("Axeso5", "Xplayer invited response: " + response.getMessage());
            if (inviteXplayerListener != null) {
                inviteXplayerListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (inviteXplayerListener != null) {
                inviteXplayerListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(FriendListPublicResponse response) {
        CLog.i("Axeso5", "onEvent callback received: FriendPublicListResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Galdano friends list response: " + response.getMessage());
            // The whole message body is parsed as a single GaldanoFriendsList object, including
            // paging data.
            GaldanoFriendsList galdanoFriendsList = new Gson().fromJson(response.getMessage(), GaldanoFriendsList.class);
            if (friendsListListener != null) {
                friendsListListener.onSuccess(galdanoFriendsList);
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (friendsListListener != null) {
                friendsListListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(FriendListPrivateResponse response) {
        CLog.i("Axeso5", "onEvent callback received: FriendPrivateListResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Private friends list response: " + response.getMessage());
            // The private list is parsed as FriendsList, a different model from the public
            // GaldanoFriendsList.
            FriendsList galdanoFriendsList = new Gson().fromJson(response.getMessage(), FriendsList.class);
            if (friendsListPrivateListener != null) {
                friendsListPrivateListener.onSuccess(galdanoFriendsList);
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (friendsListPrivateListener != null) {
                friendsListPrivateListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(SendMessageResponse response) {
        CLog.i("Axeso5", "onEvent callback received: SendMessageResponse");
        // The body is not parsed; a well-formed OK response is enough to report success. The same
        // holds for the friend-request, confirm, reject and unfriend handlers below.
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Send message response: " + response.getMessage());
            if (sendMessageListener != null) {
                sendMessageListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (sendMessageListener != null) {
                sendMessageListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(FriendRequestResponse response) {
        CLog.i("Axeso5", "onEvent callback received: FriendRequestResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Send friend request response: " + response.getMessage());
            if (friendRequestListener != null) {
                friendRequestListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (friendRequestListener != null) {
                friendRequestListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(ConfirmFriendRequestResponse response) {
        CLog.i("Axeso5", "onEvent callback received: ConfirmFriendRequestResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Confirm friend request response: " + response.getMessage());
            if (confirmRequestListener != null) {
                confirmRequestListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (confirmRequestListener != null) {
                confirmRequestListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(RejectFriendRequestResponse response) {
        CLog.i("Axeso5", "onEvent callback received: RejectFriendRequestResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Reject friend request response: " + response.getMessage());
            if (rejectRequestListener != null) {
                rejectRequestListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (rejectRequestListener != null) {
                rejectRequestListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(UnfriendResponse response) {
        CLog.i("Axeso5", "onEvent callback received: UnfriendResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Unfriend request response: " + response.getMessage());
            if (unfriendListener != null) {
                unfriendListener.onSuccess();
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (unfriendListener != null) {
                unfriendListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(SearchUserResponse response) {
        CLog.i("Axeso5", "onEvent callback received: SearchUserResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Search user response: " + response.getMessage());
            // A successful search yields a single UserPrivate, not a list of matches.
            UserPrivate userPrivate = new Gson().fromJson(response.getMessage(), UserPrivate.class);
            if (searchListener != null) {
                searchListener.onSuccess(userPrivate);
            }
        } else {
            String errorMsg;
            // An account-not-found status becomes the user-facing not-found string before the
            // generic rule applies, so a search miss does not show the raw server message. Any
            // other failed status passes the server message through.
            if (response != null && response.getStatus() == RequestManager.RESPONSE_ACCOUNT_NOT_EXISTS) {
                errorMsg = mContext.getString(R.string.profile_dialog_search_user_not_found);
            } else if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (searchListener != null) {
                searchListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(UserOwnProfileResponse response) {
        CLog.i("Axeso5", "onEvent callback received: UserOwnProfileResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            UserPrivate userPrivate = new Gson().fromJson(response.getMessage(), UserPrivate.class);
            // The parsed profile is stored in the current session and saved before the listener is
            // told, so a listener that reads SessionManager already sees the new data.
            Session session = SessionManager.getInstance().getSession();
            if (session != null) {
                session.setUser(userPrivate);
                SessionManager.getInstance().saveSession(session);
                if (galdanoUserListener != null) {
                    // The listener receives session.getPublicUser(), not the parsed UserPrivate.
                    galdanoUserListener.onSuccess(session.getPublicUser());
                }
            } else {
                if (galdanoUserListener != null) {
                    galdanoUserListener.onError(mContext.getString(R.string.error_session_not_existing));
                }
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (galdanoUserListener != null) {
                galdanoUserListener.onError(errorMsg);
            }
        }
    }

    public void onEventMainThread(UserProfileResponse response) {
        CLog.i("Axeso5", "onEvent callback received: UserPrivateResponse");
        if (BaseResponse.isOkAndWellFormed(response)) {
            // Unlike the own-profile handler, this one passes the public profile straight to the
            // listener and never writes it to the session.
            UserPrivate userPrivate = new Gson().fromJson(response.getMessage(), UserPrivate.class);
            if (galdanoProfileListener != null) {
                galdanoProfileListener.onSuccess(userPrivate);
            }
        } else {
            String errorMsg;
            if (response != null) {
                errorMsg = response.getMessage();
            } else {
                errorMsg = mContext.getString(R.string.error_request_failed);
            }
            if (galdanoProfileListener != null) {
                galdanoProfileListener.onError(errorMsg);
            }
        }
    }
    //endregion
}
